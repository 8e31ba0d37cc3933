package com.lorvibex.study.server.module;

import com.lorvibex.study.home.HomeEntity;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.server.exception.OperationFailedException;
import com.lorvibex.study.university.BaseSearchEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's calls, made on the caller's thread. A refusal throws OperationFailedException
 * with the server's message.
 */
public interface ServerModule {

	AppUserInfo login(String account, String password) throws OperationFailedException, JSONException;

	/** The user bound to the QQ account, or null when none is. */
	AppUserInfo qqLogin(String qqKey) throws OperationFailedException, JSONException;

	AppUserInfo bindAccount(String username, String password, String qqKey) throws OperationFailedException, JSONException;

	AppUserInfo bindNewAccount(String qqKey, String email, String mobile, String code) throws OperationFailedException, JSONException;

	AppUserInfo register(String email, String password, String repassword) throws OperationFailedException, JSONException;

	void sendVerify(String mobile) throws OperationFailedException, JSONException;

	void submitVerify(String userId, String mobile, String code) throws OperationFailedException, JSONException;

	/** The id of the user whose mobile the code was sent to. */
	String verifyCode(String mobile, String code) throws OperationFailedException, JSONException;

	void resetPassword(String userId, String password, String repassword) throws OperationFailedException, JSONException;

	void updatePassword(String userId, String oldPassword, String newPassword) throws OperationFailedException, JSONException;

	AppUserInfo getUserInfo(String userId) throws OperationFailedException, JSONException;

	/** Tells the server the push client id under which this user's device gets its messages. */
	void registerPush(String userId, String clientId) throws OperationFailedException, JSONException;

	HomeEntity getHome() throws OperationFailedException, JSONException;

	/** The user's messages: content and input_time of each. */
	JSONArray getMessages(String userId) throws OperationFailedException, JSONException;

	/** The consult hall: the latest messages of the public questions, each name, context, type, date, role. */
	JSONArray getHall() throws OperationFailedException, JSONException;

	/** The consult figures (ask_num, common_num, expert_num) and the user's last question's status (1 solved). */
	JSONObject getAskStatus(String userId) throws OperationFailedException, JSONException;

	/** The public questions as consult rows: id, type, content, input_time, read_other, username. */
	JSONArray getHallAsks(String userId) throws OperationFailedException, JSONException;

	/** The user's questions (an expert's: those put to him) as consult rows. */
	JSONArray getMyAsks(String userId) throws OperationFailedException, JSONException;

	/**
	 * A conversation (ask_id, list): the question askId, else the user's last question to expertId,
	 * else the public questions.
	 */
	JSONObject getAskDetail(String userId, String askId, String expertId) throws OperationFailedException, JSONException;

	/** Adds a message to the question askId, or to a new one (to expertId if any); the question's id. */
	String sendAsk(String userId, String askId, String expertId, int type, String content) throws OperationFailedException, JSONException;

	/** Marks a message read by the user. */
	void readAsk(String userId, String messageId) throws OperationFailedException, JSONException;

	/** The types of the common problems, each with its sub-types (id, name, children). */
	JSONArray getProblemTypes() throws OperationFailedException, JSONException;

	/** The common problems (id, question, answer) of a university and a sub-type, where given. */
	JSONArray getCommonProblems(String uniId, String typeId, String smallId) throws OperationFailedException, JSONException;

	/** The banners over my questions: pic, url, title. */
	JSONArray getConsultBanners() throws OperationFailedException, JSONException;

	/** The user's coins: money (the balance), account_id (the coin account) and records, every coin record. */
	JSONObject getCoins(String userId) throws OperationFailedException, JSONException;

	/** The user's recharge records: title, money, input_time. */
	JSONArray getRechargeRecords(String userId) throws OperationFailedException, JSONException;

	/** Makes an unpaid recharge order of the coin account; the order's number. */
	String createRecharge(String accountId, String money) throws OperationFailedException, JSONException;

	/** Adds the coins of a recharge order; refused while the order is unpaid. */
	void confirmRecharge(String orderNo) throws OperationFailedException, JSONException;

	/** Saves the user's profile; the user as saved. */
	AppUserInfo updateUserInfo(String userId, String qq, String realname, String sex, String birthday, String address)
			throws OperationFailedException, JSONException;

	/** Makes the picture (Base64) the user's avatar; the avatar's address. */
	String uploadAvatar(String userId, String pic) throws OperationFailedException, JSONException;

	/** The choices of a service filter (11 country, 12 degree, 13 service type): id, title. */
	JSONArray getServiceItems(int type) throws OperationFailedException, JSONException;

	/** The special-offer services, filtered by whichever of country, degree and type is given. */
	JSONArray getServices(String ctId, String degreeId, String type) throws OperationFailedException, JSONException;

	/** The choices of a strategy search step (0 country, 1 category, 2 sub-category) under parentId: id, title. */
	JSONArray getStrategyItems(int step, String parentId) throws OperationFailedException, JSONException;

	/** The strategies of a country, category and sub-category, where given: id, title, info, url. */
	JSONArray getStrategies(String ctId, String catId, String smallId) throws OperationFailedException, JSONException;

	/** Adds the item to the user's favourites (type 1 expert or officer, 2 university, 4 web item). */
	void collect(String userId, String token, String id, int type) throws OperationFailedException, JSONException;

	/** Removes the item from the user's favourites. */
	void cancelCollect(String userId, String token, String id, int type) throws OperationFailedException, JSONException;

	/** Whether the item is one of the user's favourites: id, state, favor_state (1 = yes), sign_state. */
	JSONObject loadCollectState(String userId, String token, String id, int type) throws OperationFailedException, JSONException;

	/** The choices of an expert filter (0 country, 1 city, 2 officer apply type, 3 expert apply type, 4 education): id, title. */
	JSONArray getSelectList(int select) throws OperationFailedException, JSONException;

	/** The counsellors matching whichever of country, city (state), apply type and education is given. */
	JSONArray getExperts(String ctId, String city, String applyType, String eduId) throws OperationFailedException, JSONException;

	/** The counsellors whose name holds the text: counselor_id, realname, ability. */
	JSONArray searchExperts(String name) throws OperationFailedException, JSONException;

	/** A counsellor's profile. */
	JSONObject getExpterDetail(String counselorId) throws OperationFailedException, JSONException;

	/** The business card of a counsellor or officer. */
	JSONObject getCard(String id) throws OperationFailedException, JSONException;

	/** The success cases of a counsellor or officer. */
	JSONArray getCounselorCases(String id) throws OperationFailedException, JSONException;

	/** What users have said of a counsellor or officer: username, avatar, content, addtime. */
	JSONArray getEvaluations(String id) throws OperationFailedException, JSONException;

	/** The admission officers matching whichever of country, education, university and apply type is given. */
	JSONArray getRecruits(String ctId, String eduId, String uniId, String applyType) throws OperationFailedException, JSONException;

	/** An admission officer. */
	JSONObject getRecruit(String officerId) throws OperationFailedException, JSONException;

	/** The success cases matching whichever of country, education and university is given. */
	JSONArray getCases(String ctId, String eduId, String uniId) throws OperationFailedException, JSONException;

	/** A success case in full. */
	JSONObject getCaseDetail(String caseId) throws OperationFailedException, JSONException;

	/** The user's vote on a case ("1" for, "3" against). */
	void voteCase(String userId, String caseId, String type) throws OperationFailedException, JSONException;

	/** The comments on a case, as getEvaluations. */
	JSONArray getCaseComments(String caseId) throws OperationFailedException, JSONException;

	/** Adds the user's comment to a case. */
	void submitCaseComment(String userId, String username, String token, String caseId, String comment)
			throws OperationFailedException, JSONException;

	/** The universities matching whichever filters are given: id, title, ct_title, state_title. */
	JSONArray getUniversities(String ctId, String stateId, String programId, String majorId, String grade, String degree,
			String title) throws OperationFailedException, JSONException;

	/** A university: info, label, photo (UniversityDetailEntity). */
	JSONObject getUniversityDetail(String id) throws OperationFailedException, JSONException;

	/** A university's appraisal: base (3 values), all (the 5 averaged ratings), comments. */
	JSONObject getAppraise(String universityId) throws OperationFailedException, JSONException;

	/** Adds the user's five ratings (0 to 100) and comment on a university. */
	void submitAppraise(String userId, String username, String universityId, float[] values, String comment)
			throws OperationFailedException, JSONException;

	/** The rating levels universities are searched by. */
	List<BaseSearchEntity> getScoreLevelItems() throws OperationFailedException, JSONException;

	/** The master's and doctoral application items of a university. */
	List<BaseSearchEntity> getMasterApplyItems(String id) throws OperationFailedException, JSONException;

	/** The application guides of a university. */
	List<BaseSearchEntity> getRaiderItems(String id) throws OperationFailedException, JSONException;

	/** An application guide: content (HTML). */
	JSONObject getRaider(String id) throws OperationFailedException, JSONException;

	/** The rankings a university can be shown by: id, title, action. */
	JSONArray getRankSelectItems(String universityId) throws OperationFailedException, JSONException;

	/** A university's places in the overall rankings (1 world, 2 national): id, title. */
	JSONArray getUniversityRank(String universityId, int type) throws OperationFailedException, JSONException;

	/** A university's place in one department ranking: rank, major (id, title each). */
	JSONObject getUniversityRankById(String universityId, String id) throws OperationFailedException, JSONException;

	/** The majors of a university (or of one of its graduate items) with their entry requirements: id, title. */
	JSONArray getRequirements(String universityId, String itemId) throws OperationFailedException, JSONException;

	/** How to apply: fee, major_fee, info. */
	JSONObject getApplyInfo(String universityId, String itemId) throws OperationFailedException, JSONException;

	/** A major of a university (MajorEntity). */
	JSONObject getMajorDetail(String universityId, String majorId) throws OperationFailedException, JSONException;

	/** The countries with their states: id, name, children. */
	JSONArray getCountries() throws OperationFailedException, JSONException;

	/** The major categories with their majors: id, name, children. */
	JSONArray getMajorCategories() throws OperationFailedException, JSONException;
}
