/*
 * Implements each of its ServerModule methods as one GET to the app2 endpoint through the private
 * call helper. That helper puts the module in the URL, sends the action and the given name-value
 * pairs as parameters, and returns the reply's "result". Each public method only picks the module,
 * the action and the parameter names, then casts that result to JSONArray or JSONObject, or parses
 * it into AppUserInfo, HomeEntity or BaseSearchEntity items. A failed request, or a reply whose
 * isValid is false, becomes OperationFailedException; a result of a type other than the one cast
 * to fails with ClassCastException.
 */
package com.lorvibex.study.data;

import com.lorvibex.study.home.HomeEntity;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.server.exception.OperationFailedException;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.university.BaseSearchEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ServerModule over the app2 interface (app2/index.php?module=...&action=...).
 */
public class SessionRepositoryImpl implements ServerModule {

	@Override
	public AppUserInfo login(String account, String password) throws OperationFailedException, JSONException {
		// user casts the result to JSONObject, so a result of any other type fails with
		// ClassCastException; qqLogin below checks the type first.
		return user(call("user", "login", "username", account, "password", password));
	}

	@Override
	public AppUserInfo qqLogin(String qqKey) throws OperationFailedException, JSONException {
		// Any result that is not a JSON object, including a missing one, gives null instead of a
		// user, so callers must check for null.
		Object result = call("user", "qq_login", "qq_key", qqKey);
		return result instanceof JSONObject ? user(result) : null;
	}

	@Override
	public AppUserInfo bindAccount(String username, String password, String qqKey) throws OperationFailedException, JSONException {
		// Binding an existing account here and binding a new one through binding_submit below both
		// return the bound user.
		return user(call("user", "bind_account", "username", username, "password", password, "qq_key", qqKey));
	}

	@Override
	public AppUserInfo bindNewAccount(String qqKey, String email, String mobile, String code) throws OperationFailedException, JSONException {
		return user(call("user", "binding_submit", "qq_key", qqKey, "email", email, "mobile", mobile, "code", code));
	}

	@Override
	public AppUserInfo register(String email, String password, String repassword) throws OperationFailedException, JSONException {
		return user(call("user", "register", "email", email, "password", password, "repassword", repassword));
	}

	@Override
	public void sendVerify(String mobile) throws OperationFailedException, JSONException {
		// The void methods only need call not to throw; the result is dropped.
		call("user", "send_verify", "mobile", mobile);
	}

	@Override
	public void submitVerify(String userId, String mobile, String code) throws OperationFailedException, JSONException {
		call("user", "submit_verify", "user_id", userId, "mobile", mobile, "code", code);
	}

	@Override
	public String verifyCode(String mobile, String code) throws OperationFailedException, JSONException {
		// getString throws JSONException when the result has no user_id, unlike the opt reads used
		// elsewhere.
		return ((JSONObject) call("user", "verify_code", "mobile", mobile, "code", code)).getString("user_id");
	}

	@Override
	public void resetPassword(String userId, String password, String repassword) throws OperationFailedException, JSONException {
		call("user", "reset_password", "user_id", userId, "password", password, "repassword", repassword);
	}

	@Override
	public void updatePassword(String userId, String oldPassword, String newPassword) throws OperationFailedException, JSONException {
		// The new password is sent under the name "password" and the old one under "old_password".
		call("user", "update_password", "user_id", userId, "old_password", oldPassword, "password", newPassword);
	}

	@Override
	public AppUserInfo getUserInfo(String userId) throws OperationFailedException, JSONException {
		return user(call("user", "user_info", "user_id", userId));
	}

	@Override
	public void registerPush(String userId, String clientId) throws OperationFailedException, JSONException {
		call("user", "register_push", "user_id", userId, "client_id", clientId);
	}

	@Override
	public HomeEntity getHome() throws OperationFailedException, JSONException {
		// Parsing is left to HomeEntity; the result must be a JSON object.
		return new HomeEntity().parseJson((JSONObject) call("home", "index"));
	}

	@Override
	public JSONArray getMessages(String userId) throws OperationFailedException, JSONException {
		return (JSONArray) call("message", "message_list", "user_id", userId);
	}

	@Override
	public JSONArray getHall() throws OperationFailedException, JSONException {
		// hall takes no user, while hall_list below does.
		return (JSONArray) call("ask", "hall");
	}

	@Override
	public JSONObject getAskStatus(String userId) throws OperationFailedException, JSONException {
		// LoadStatusTask passes "" here when no user is logged in.
		return (JSONObject) call("ask", "status", "user_id", userId);
	}

	@Override
	public JSONArray getHallAsks(String userId) throws OperationFailedException, JSONException {
		// hall_list serves ConsultHallFragment, and my below serves MyConsultFragment.
		return (JSONArray) call("ask", "hall_list", "user_id", userId);
	}

	@Override
	public JSONArray getMyAsks(String userId) throws OperationFailedException, JSONException {
		return (JSONArray) call("ask", "my", "user_id", userId);
	}

	@Override
	public JSONObject getAskDetail(String userId, String askId, String expertId) throws OperationFailedException, JSONException {
		return (JSONObject) call("ask", "detail", "user_id", userId, "ask_id", askId, "expert_id", expertId);
	}

	@Override
	public String sendAsk(String userId, String askId, String expertId, int type, String content) throws OperationFailedException, JSONException {
		// The type is sent as decimal text, so 2 becomes "2", and the reply's ask_id is returned;
		// a missing ask_id throws JSONException.
		return ((JSONObject) call("ask", "send", "user_id", userId, "ask_id", askId, "expert_id", expertId,
				"type", String.valueOf(type), "content", content)).getString("ask_id");
	}

	@Override
	public void readAsk(String userId, String messageId) throws OperationFailedException, JSONException {
		// The message's id is sent under the name "id".
		call("ask", "read", "user_id", userId, "id", messageId);
	}

	@Override
	public JSONArray getProblemTypes() throws OperationFailedException, JSONException {
		return (JSONArray) call("ask", "problem_type");
	}

	@Override
	public JSONArray getCommonProblems(String uniId, String typeId, String smallId) throws OperationFailedException, JSONException {
		// LoadProblemsTask has already turned null ids into "" before it calls this.
		return (JSONArray) call("ask", "common_problem", "uni_id", uniId, "type_id", typeId, "small_id", smallId);
	}

	@Override
	public JSONArray getConsultBanners() throws OperationFailedException, JSONException {
		// Each element's "pic" value is what LoadBannerTask loads into a page.
		return (JSONArray) call("ask", "banner");
	}

	@Override
	public JSONObject getCoins(String userId) throws OperationFailedException, JSONException {
		return (JSONObject) call("coin", "load_coins", "user_id", userId);
	}

	@Override
	public JSONArray getRechargeRecords(String userId) throws OperationFailedException, JSONException {
		return (JSONArray) call("coin", "load_recharge_records", "user_id", userId);
	}

	@Override
	public String createRecharge(String accountId, String money) throws OperationFailedException, JSONException {
		// Returns the order number from the reply, and confirmRecharge takes that number as its
		// argument.
		return ((JSONObject) call("coin", "create_recharge", "account_id", accountId, "money", money)).getString("order_no");
	}

	@Override
	public void confirmRecharge(String orderNo) throws OperationFailedException, JSONException {
		call("coin", "confirm_recharge", "order_no", orderNo);
	}

	@Override
	public AppUserInfo updateUserInfo(String userId, String qq, String realname, String sex, String birthday, String address)
			throws OperationFailedException, JSONException {
		// All six fields are sent on every call.
		return user(call("user", "update_user_info", "user_id", userId, "qq", qq, "realname", realname, "sex", sex,
				"birthday", birthday, "address", address));
	}

	@Override
	public String uploadAvatar(String userId, String pic) throws OperationFailedException, JSONException {
		return ((JSONObject) call("user", "upload_avatar", "user_id", userId, "pic", pic)).getString("avatarurl");
	}

	@Override
	public JSONArray getServiceItems(int type) throws OperationFailedException, JSONException {
		return (JSONArray) call("service", "load_service_items", "type", String.valueOf(type));
	}

	@Override
	public JSONArray getServices(String ctId, String degreeId, String type) throws OperationFailedException, JSONException {
		// Here, unlike most methods, null filters are sent as "", so callers may leave any of the
		// three unset.
		return (JSONArray) call("service", "service_list", "ct_id", ctId == null ? "" : ctId, "degree_id",
				degreeId == null ? "" : degreeId, "type", type == null ? "" : type);
	}

	@Override
	public JSONArray getStrategyItems(int step, String parentId) throws OperationFailedException, JSONException {
		// step is sent as decimal text, and a null parent is sent as "".
		return (JSONArray) call("strategy", "item_list", "step", String.valueOf(step), "parent_id", parentId == null ? "" : parentId);
	}

	@Override
	public JSONArray getStrategies(String ctId, String catId, String smallId) throws OperationFailedException, JSONException {
		// Null filters become "", as in getServices.
		return (JSONArray) call("strategy", "strategy_list", "ct_id", ctId == null ? "" : ctId, "cat_id",
				catId == null ? "" : catId, "small_id", smallId == null ? "" : smallId);
	}

	@Override
	public void collect(String userId, String token, String id, int type) throws OperationFailedException, JSONException {
		// collect, cancelCollect and loadCollectState send the same four parameters and differ
		// only in the action.
		call("collect", "add", "user_id", userId, "token", token, "id", id, "type", String.valueOf(type));
	}

	@Override
	public void cancelCollect(String userId, String token, String id, int type) throws OperationFailedException, JSONException {
		call("collect", "cancel", "user_id", userId, "token", token, "id", id, "type", String.valueOf(type));
	}

	@Override
	public JSONObject loadCollectState(String userId, String token, String id, int type) throws OperationFailedException, JSONException {
		return (JSONObject) call("collect", "load_state", "user_id", userId, "token", token, "id", id, "type", String.valueOf(type));
	}

	@Override
	public JSONArray getSelectList(int select) throws OperationFailedException, JSONException {
		// select is sent as decimal text, so 1 goes out as "1".
		return (JSONArray) call("guwen", "load_list", "select", String.valueOf(select));
	}

	@Override
	public JSONArray getExperts(String ctId, String city, String applyType, String eduId) throws OperationFailedException, JSONException {
		// These filters are sent as given, and nothing replaces null here.
		return (JSONArray) call("guwen", "expert_list", "ct_id", ctId, "city", city, "apply_type", applyType, "edu_id", eduId);
	}

	@Override
	public JSONArray searchExperts(String name) throws OperationFailedException, JSONException {
		return (JSONArray) call("guwen", "search", "name", name);
	}

	@Override
	public JSONObject getExpterDetail(String counselorId) throws OperationFailedException, JSONException {
		return (JSONObject) call("guwen", "expter_detail", "counselor_id", counselorId);
	}

	@Override
	public JSONObject getCard(String id) throws OperationFailedException, JSONException {
		return (JSONObject) call("guwen", "card", "id", id);
	}

	@Override
	public JSONArray getCounselorCases(String id) throws OperationFailedException, JSONException {
		return (JSONArray) call("guwen", "case_list", "id", id);
	}

	@Override
	public JSONArray getEvaluations(String id) throws OperationFailedException, JSONException {
		return (JSONArray) call("guwen", "evaluation_list", "id", id);
	}

	@Override
	public JSONArray getRecruits(String ctId, String eduId, String uniId, String applyType) throws OperationFailedException, JSONException {
		return (JSONArray) call("guwen", "recruit_list", "ct_id", ctId, "edu_id", eduId, "uni_id", uniId, "apply_type", applyType);
	}

	@Override
	public JSONObject getRecruit(String officerId) throws OperationFailedException, JSONException {
		return (JSONObject) call("guwen", "load_recruit", "officer_id", officerId);
	}

	@Override
	public JSONArray getCases(String ctId, String eduId, String uniId) throws OperationFailedException, JSONException {
		return (JSONArray) call("case", "case_list", "ct_id", ctId, "edu_id", eduId, "uni_id", uniId);
	}

	@Override
	public JSONObject getCaseDetail(String caseId) throws OperationFailedException, JSONException {
		return (JSONObject) call("case", "detail", "case_id", caseId);
	}

	@Override
	public void voteCase(String userId, String caseId, String type) throws OperationFailedException, JSONException {
		call("case", "vote", "user_id", userId, "case_id", caseId, "type", type);
	}

	@Override
	public JSONArray getCaseComments(String caseId) throws OperationFailedException, JSONException {
		return (JSONArray) call("case", "apprise_list", "case_id", caseId);
	}

	@Override
	public void submitCaseComment(String userId, String username, String token, String caseId, String comment)
			throws OperationFailedException, JSONException {
		// The comment text is sent under the name "content".
		call("case", "submit_comment", "user_id", userId, "username", username, "token", token, "case_id", caseId,
				"content", comment);
	}

	@Override
	public JSONArray getUniversities(String ctId, String stateId, String programId, String majorId, String grade,
			String degree, String title) throws OperationFailedException, JSONException {
		// Seven filters are sent under these names, with nulls passed through unchanged.
		return (JSONArray) call("uni", "uni_list", "ct_id", ctId, "state_id", stateId, "program_id", programId,
				"major_id", majorId, "grade", grade, "degree", degree, "title", title);
	}

	@Override
	public JSONObject getUniversityDetail(String id) throws OperationFailedException, JSONException {
		return (JSONObject) call("uni", "detail", "id", id);
	}

	@Override
	public JSONObject getAppraise(String universityId) throws OperationFailedException, JSONException {
		return (JSONObject) call("uni", "appraise", "uni_id", universityId);
	}

	@Override
	public void submitAppraise(String userId, String username, String universityId, float[] values, String comment)
			throws OperationFailedException, JSONException {
		// values must hold at least five numbers. The first five are sent joined by commas, so
		// {4.0f, 3.5f, 5.0f, 2.0f, 1.0f} goes out as "4.0,3.5,5.0,2.0,1.0", and a shorter array
		// throws ArrayIndexOutOfBoundsException.
		call("uni", "submit_appraise", "user_id", userId, "username", username, "uni_id", universityId,
				"values", values[0] + "," + values[1] + "," + values[2] + "," + values[3] + "," + values[4],
				"content", comment);
	}

	@Override
	public List<BaseSearchEntity> getScoreLevelItems() throws OperationFailedException, JSONException {
		// These three return id-title entries built by searchItems rather than raw JSON.
		return searchItems(call("uni", "score_level"));
	}

	@Override
	public List<BaseSearchEntity> getMasterApplyItems(String id) throws OperationFailedException, JSONException {
		return searchItems(call("uni", "master_apply", "uni_id", id));
	}

	@Override
	public List<BaseSearchEntity> getRaiderItems(String id) throws OperationFailedException, JSONException {
		return searchItems(call("uni", "raider_list", "uni_id", id));
	}

	@Override
	public JSONObject getRaider(String id) throws OperationFailedException, JSONException {
		return (JSONObject) call("uni", "raider", "id", id);
	}

	@Override
	public JSONArray getRankSelectItems(String universityId) throws OperationFailedException, JSONException {
		return (JSONArray) call("uni", "rank_select", "uni_id", universityId);
	}

	@Override
	public JSONArray getUniversityRank(String universityId, int type) throws OperationFailedException, JSONException {
		// type is sent as its decimal text.
		return (JSONArray) call("uni", "rank", "uni_id", universityId, "type", String.valueOf(type));
	}

	@Override
	public JSONObject getUniversityRankById(String universityId, String id) throws OperationFailedException, JSONException {
		return (JSONObject) call("uni", "rank_by_id", "uni_id", universityId, "id", id);
	}

	@Override
	public JSONArray getRequirements(String universityId, String itemId) throws OperationFailedException, JSONException {
		return (JSONArray) call("uni", "requirement", "uni_id", universityId, "item_id", itemId);
	}

	@Override
	public JSONObject getApplyInfo(String universityId, String itemId) throws OperationFailedException, JSONException {
		return (JSONObject) call("uni", "apply_info", "uni_id", universityId, "item_id", itemId);
	}

	@Override
	public JSONObject getMajorDetail(String universityId, String majorId) throws OperationFailedException, JSONException {
		return (JSONObject) call("major", "detail", "uni_id", universityId, "major_id", majorId);
	}

	@Override
	public JSONArray getCountries() throws OperationFailedException, JSONException {
		// Countries come from the uni module, while major categories come from the major module.
		return (JSONArray) call("uni", "country_list");
	}

	@Override
	public JSONArray getMajorCategories() throws OperationFailedException, JSONException {
		return (JSONArray) call("major", "category_list");
	}

	/** Entries of id and title. */
	private static List<BaseSearchEntity> searchItems(Object result) {
		// A result that is not a JSON array fails here with ClassCastException; a missing one
		// casts to null and then fails at array.length().
		JSONArray array = (JSONArray) result;
		List<BaseSearchEntity> items = new ArrayList<BaseSearchEntity>();
		for (int i = 0; i < array.length(); i++) {
			BaseSearchEntity item = new BaseSearchEntity();
			// Each element becomes one entry in the array's order, so items ends with as many
			// entries as the array has elements.
			item.readFromJson(array.optJSONObject(i));
			items.add(item);
		}
		return items;
	}

	private static AppUserInfo user(Object result) {
		// Shared by every call whose reply is a user; the result must be a JSON object.
		return new AppUserInfo().parseJson((JSONObject) result);
	}

	/**
	 * Sends module/action with the name-value pairs and returns the reply's "result"; a refusal
	 * (isValid false) or a failed request throws with its message.
	 */
	private static Object call(String module, String action, String... pairs) throws OperationFailedException, JSONException {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// action always comes first; the module is not sent as a parameter but in the URL set
		// below.
		parameters.add(new RequestParameter("action", action));
		// pairs alternate name and value, so ("user_id", "7", "type", "2") gives user_id=7 and
		// type=2; an odd count throws ArrayIndexOutOfBoundsException at pairs[i + 1].
		for (int i = 0; i < pairs.length; i += 2) {
			parameters.add(new RequestParameter(pairs[i], pairs[i + 1]));
		}
		// Collects whichever of the body or the failure the callback delivers.
		Answer answer = new Answer();
		AsyncHttpGet request = new AsyncHttpGet("/app2/index.php", parameters, answer);
		request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=" + module);
		// run() is called on the current thread and the answer is read as soon as it returns, so
		// this expects the callback to have fired by then. The shown callers reach here from
		// RoboAsyncTask.call, which runs off the main thread.
		request.run();
		// A transport failure takes precedence over any body.
		if (answer.failure != null) {
			throw new OperationFailedException(answer.failure.getMessage());
		}
		// A body that is not JSON throws JSONException, which call declares.
		JSONObject json = new JSONObject(answer.body);
		// A missing isValid counts as false, so the reply must set it to true to succeed; errorMsg
		// becomes the exception's message, or "" when absent.
		if (!json.optBoolean("isValid")) {
			throw new OperationFailedException(json.optString("errorMsg"));
		}
		// opt returns null when there is no result, and the callers that cast it pass that null
		// on.
		return json.opt("result");
	}

	/**
	 * Holds the outcome of one request; its fields stay null until the matching callback runs.
	 */
	private static class Answer implements RequestCallback {
		String body;
		RequestException failure;

		@Override
		public void onSuccess(String result) {
			body = result;
		}

		@Override
		public void onFailure(RequestException exception) {
			failure = exception;
		}
	}
}
