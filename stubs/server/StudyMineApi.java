// Stand-in for the study app's server, which can't be had: its calls on assessments, interviews and the mine screens of counsellors.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of /app2/index.php: module=assessment (the assessments seeded from study-mine-seed.json, each
 * user's runs of them as records with their results and comments; a result's page to share, and
 * the user's CV page from the resume, StudyDiyApi's), module=interview and
 * my/my_interview (the interviews and who booked them), and of the counsellor's mine screens
 * guwen/get_my_id (the card, as guwen/card gives it), guwen/get_my_customer (the users who signed a
 * service with the counsellor, follow them or booked one of their interviews) and ask/common. A result lists the schools
 * (study-apply-seed.json) of the assessment's country, the style choosing and rating them: the
 * safe style (1) drops the top schools and rates 10 higher, the bold style (3) drops the last tier
 * and rates 10 lower. Users are StudyApi's.
 */
final class StudyMineApi {

	private static final int[] BASE_RATES = { 0, 35, 60, 80 };

	private final StubServer server;
	private final JSONArray assessments;
	private final JSONArray interviews;
	private final JSONObject commonQuestions;
	/** Per counsellor's user id, the users who signed a service with them. */
	private final JSONObject customers;
	private final JSONArray schools;
	private final JSONArray countries;
	private final JSONArray programs;
	private final JSONArray majors = new JSONArray();
	/** The assessment runs, newest last: {rc_id, user_id, as_id, as_type, program_id, major_id, education, as_choose_style, status, add_time, opinion}. */
	private final List<JSONObject> records = new ArrayList<JSONObject>();
	/** Per interview id, the users who booked it. */
	private final Map<String, List<String>> bookings = new LinkedHashMap<String, List<String>>();
	private int nextId = 1;

	static StudyMineApi of(StubServer server) {
		return server.part(StudyMineApi.class, s -> new StudyMineApi(s));
	}

	private StudyMineApi(StubServer server) {
		this.server = server;
		try {
			JSONObject seed = StudyApplyApi.seed("study-mine-seed.json");
			assessments = seed.getJSONArray("assessments");
			interviews = seed.getJSONArray("interviews");
			commonQuestions = seed.getJSONObject("common_questions");
			customers = seed.getJSONObject("customers");
			JSONObject apply = StudyApplyApi.seed("study-apply-seed.json");
			schools = apply.getJSONArray("schools");
			countries = apply.getJSONArray("countries");
			programs = StudyApplyApi.seed("study-diy-seed.json").getJSONArray("programs");
			for (int i = 0; i < programs.length(); i++) {
				JSONArray list = programs.getJSONObject(i).getJSONArray("majors");
				for (int j = 0; j < list.length(); j++) {
					majors.put(list.getJSONObject(j));
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException("the seeds could not be read", e);
		}
	}

	/** The answer to one of these calls; null for any other call. */
	synchronized Reply handle(Request r, List<JSONObject> users) throws Exception {
		String call = r.param("module") + "/" + r.param("action");
		switch (call) {
		case "assessment/assessment_list": {
			JSONArray rows = new JSONArray();
			for (int i = 0; i < assessments.length(); i++) {
				JSONObject assessment = assessments.getJSONObject(i);
				if (!assessment.getString("as_type").equals(r.param("as_type"))) {
					continue;
				}
				int count = 0;
				JSONObject latest = null;
				for (JSONObject record : records) {
					if (record.getString("as_id").equals(assessment.getString("id"))) {
						count++;
						if (record.getString("user_id").equals(r.param("user_id"))) {
							latest = record;
						}
					}
				}
				rows.put(new JSONObject().put("id", assessment.getString("id")).put("title", assessment.getString("title"))
						.put("property", assessment.getString("property"))
						.put("program", latest == null ? "" : programTitle(latest))
						.put("rc_id", latest == null ? "" : latest.getString("rc_id")).put("count", count));
			}
			return ok(rows);
		}
		case "assessment/assessment_choose": {
			JSONObject assessment = StudyApplyApi.find(assessments, "id", r.param("as_id"));
			if (assessment == null) {
				return fail("评估项目不存在");
			}
			JSONObject result = new JSONObject().put("as_choose_style", "1").put("apply_education", assessment.getString("edu"));
			if (!assessment.getString("property").equals("1")) {
				JSONArray list = new JSONArray();
				for (int i = 0; i < programs.length(); i++) {
					list.put(new JSONObject().put("id", programs.getJSONObject(i).getString("id")).put("title",
							programs.getJSONObject(i).getString("title")));
				}
				result.put("program", list);
			}
			return ok(result);
		}
		case "assessment/major_load_two": {
			JSONObject program = StudyApplyApi.find(programs, "id", r.param("program_id"));
			JSONArray rows = new JSONArray();
			JSONArray list = program == null ? new JSONArray() : program.getJSONArray("majors");
			for (int i = 0; i < list.length(); i++) {
				rows.put(new JSONObject(list.getJSONObject(i).toString()));
			}
			return ok(rows);
		}
		case "assessment/assessment_insert": {
			if (user(users, r.param("user_id")) == null) {
				return fail("请先登录");
			}
			if (StudyApplyApi.find(assessments, "id", r.param("as_id")) == null) {
				return fail("评估项目不存在");
			}
			JSONObject record = new JSONObject().put("rc_id", String.valueOf(nextId++));
			for (String key : new String[] { "user_id", "as_id", "as_type", "program_id", "major_id", "education",
					"as_choose_style" }) {
				record.put(key, r.param(key));
			}
			record.put("status", 0).put("opinion", "")
					.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
			records.add(record);
			return ok(new JSONObject().put("rc_id", record.getString("rc_id")));
		}
		case "assessment/change_status": {
			JSONObject record = record(r.param("rc_id"));
			if (record == null) {
				return fail("评估记录不存在");
			}
			record.put("status", 1);
			return ok("");
		}
		case "assessment/result_list_two": {
			JSONObject record = record(r.param("rc_id"));
			if (record == null || record.getInt("status") != 1) {
				return fail("评估结果不存在");
			}
			return ok(new JSONArray().put(result(record, users)));
		}
		case "assessment/share": {
			JSONObject record = record(r.param("id"));
			if (record == null || record.getInt("status") != 1) {
				return Reply.text(404, "no such result");
			}
			JSONObject result = result(record, users);
			StringBuilder body = new StringBuilder("<p>").append(SocialPages.esc(result.getString("username") + "　"
					+ result.getString("program"))).append("</p>\n<ul>\n");
			JSONArray infos = result.getJSONArray("school_infos");
			for (int i = 0; i < infos.length(); i++) {
				JSONObject info = infos.getJSONObject(i);
				body.append("<li>").append(SocialPages.esc(info.getString("title") + "（" + info.getString("ct_title")
						+ "）录取率 " + info.getString("rate") + "%")).append("</li>\n");
			}
			body.append("</ul>\n<p>").append(SocialPages.esc(result.getString("opinion"))).append("</p>");
			return SocialPages.page(result.getString("title"), body.toString());
		}
		case "assessment/my_cv": {
			JSONObject user = user(users, r.param("user_id"));
			return user == null ? Reply.text(404, "no such user") : StudyDiyApi.of(server).cv(user);
		}
		case "assessment/record_insert": {
			JSONObject record = record(r.param("rc_id"));
			if (record == null) {
				return fail("评估记录不存在");
			}
			if (!record.getString("opinion").isEmpty()) {
				return fail("已经评论过一次了");
			}
			record.put("opinion", r.param("opinion"));
			return ok("");
		}
		case "assessment/record_list": {
			JSONArray rows = new JSONArray();
			List<JSONObject> newestFirst = new ArrayList<JSONObject>(records);
			Collections.reverse(newestFirst);
			for (JSONObject record : newestFirst) {
				if (StudyApplyApi.empty(r.param("user_id")) || record.getString("user_id").equals(r.param("user_id"))) {
					JSONObject owner = user(users, record.getString("user_id"));
					JSONObject major = StudyApplyApi.find(majors, "id", record.getString("major_id"));
					rows.put(new JSONObject().put("rc_id", record.getString("rc_id"))
							.put("title", StudyApplyApi.find(assessments, "id", record.getString("as_id")).getString("title"))
							.put("program", programTitle(record)).put("major", major == null ? "" : major.getString("title"))
							.put("username", owner == null ? "" : owner.optString("username"))
							.put("add_time", record.getString("add_time")));
				}
			}
			return ok(rows);
		}
		case "interview/index": {
			JSONArray rows = new JSONArray();
			for (int i = 0; i < interviews.length(); i++) {
				rows.put(summary(interviews.getJSONObject(i)));
			}
			return ok(rows);
		}
		case "interview/detail": {
			JSONObject interview = StudyApplyApi.find(interviews, "id", r.param("id"));
			return interview == null ? fail("面试不存在") : ok(new JSONObject(interview.toString()));
		}
		case "interview/add": {
			if (user(users, r.param("user_id")) == null) {
				return fail("请先登录");
			}
			if (StudyApplyApi.find(interviews, "id", r.param("inter_id")) == null) {
				return fail("面试不存在");
			}
			List<String> booked = bookings.get(r.param("inter_id"));
			if (booked == null) {
				booked = new ArrayList<String>();
				bookings.put(r.param("inter_id"), booked);
			}
			if (booked.contains(r.param("user_id"))) {
				return fail("您已预约过该面试");
			}
			booked.add(r.param("user_id"));
			return ok("");
		}
		case "my/my_interview": {
			JSONArray rows = new JSONArray();
			for (int i = 0; i < interviews.length(); i++) {
				List<String> booked = bookings.get(interviews.getJSONObject(i).getString("id"));
				if (booked != null && booked.contains(r.param("user_id"))) {
					rows.put(summary(interviews.getJSONObject(i)));
				}
			}
			return ok(rows);
		}
		case "guwen/get_my_id": {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("module", "guwen");
			params.put("action", "card");
			params.put("id", r.param("user_id"));
			return StudyMasterApi.of(server).handle(
					new Request("GET", r.path, params, new ArrayList<String>(params.keySet())), users);
		}
		case "guwen/get_my_customer": {
			JSONArray rows = new JSONArray();
			String counselor = r.param("user_id");
			JSONArray signed = customers.optJSONArray(counselor);
			Set<String> signedIds = new HashSet<>();
			for (int i = 0; signed != null && i < signed.length(); i++) {
				signedIds.add(signed.getString(i));
			}
			for (JSONObject user : users) {
				String info = null;
				if (signedIds.contains(user.optString("user_id"))) {
					info = "签约了您的服务";
				} else if (follows(user.optString("user_id"), counselor, users)) {
					info = "关注了您";
				} else if (bookedWith(user.optString("user_id"), counselor)) {
					info = "预约了您的面试";
				}
				if (info != null) {
					rows.put(new JSONObject().put("user_id", user.optString("user_id"))
							.put("username", user.optString("username")).put("avatar", user.optString("avatarurl"))
							.put("info", info));
				}
			}
			return ok(rows);
		}
		case "ask/common": {
			JSONArray list = commonQuestions.optJSONArray(r.param("user_id"));
			return ok(list == null ? new JSONArray() : new JSONArray(list.toString()));
		}
		default:
			return null;
		}
	}

	/** A finished run's result: the schools of the assessment's country that its style chooses, with their rates. */
	private JSONObject result(JSONObject record, List<JSONObject> users) throws JSONException {
		JSONObject assessment = StudyApplyApi.find(assessments, "id", record.getString("as_id"));
		int style = StudyApplyApi.number(record.getString("as_choose_style"), 2);
		JSONArray infos = new JSONArray();
		for (int i = 0; i < schools.length(); i++) {
			JSONObject school = schools.getJSONObject(i);
			int tier = school.getInt("tier");
			if (!school.getString("ct_id").equals(assessment.getString("ct_id")) || (style == 1 && tier == 1)
					|| (style == 3 && tier == 3)) {
				continue;
			}
			int rate = Math.max(5, Math.min(95, BASE_RATES[tier] - (style - 2) * 10));
			infos.put(new JSONObject().put("id", school.getString("id")).put("title", school.getString("title"))
					.put("ct_title", StudyApplyApi.find(countries, "id", school.getString("ct_id")).getString("title"))
					.put("rate", String.valueOf(rate)));
		}
		JSONObject owner = user(users, record.getString("user_id"));
		return new JSONObject().put("rc_id", record.getString("rc_id"))
				.put("title", assessment.getString("title")).put("program", programTitle(record))
				.put("school_infos", infos).put("opinion", record.getString("opinion"))
				.put("username", owner == null ? "" : owner.optString("username"))
				.put("pic", owner == null ? "" : owner.optString("avatarurl"));
	}

	/** Whether the user follows the counsellor, as guwen/get_my_like_guwen lists it. */
	private boolean follows(String userId, String counselorId, List<JSONObject> users) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("module", "guwen");
		params.put("action", "get_my_like_guwen");
		params.put("user_id", userId);
		Reply reply = StudyMasterApi.of(server).handle(
				new Request("GET", "/app2/index.php", params, new ArrayList<String>(params.keySet())), users);
		JSONArray liked = reply == null ? null : new JSONObject(reply.bodyText()).optJSONArray("result");
		for (int i = 0; liked != null && i < liked.length(); i++) {
			if (counselorId.equals(liked.getJSONObject(i).optString("counselor_id"))) {
				return true;
			}
		}
		return false;
	}

	private boolean bookedWith(String userId, String counselorId) throws JSONException {
		for (int i = 0; i < interviews.length(); i++) {
			JSONObject interview = interviews.getJSONObject(i);
			List<String> booked = bookings.get(interview.getString("id"));
			if (interview.getString("guwen_id").equals(counselorId) && booked != null && booked.contains(userId)) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject summary(JSONObject interview) throws JSONException {
		return new JSONObject().put("id", interview.getString("id")).put("title", interview.getString("title"))
				.put("pic", interview.getString("pic")).put("times", interview.getString("times"));
	}

	private String programTitle(JSONObject record) throws JSONException {
		JSONObject program = StudyApplyApi.find(programs, "id", record.getString("program_id"));
		return program == null ? "" : program.getString("title");
	}

	private JSONObject record(String rcId) throws JSONException {
		for (JSONObject record : records) {
			if (record.getString("rc_id").equals(rcId)) {
				return record;
			}
		}
		return null;
	}

	private static JSONObject user(List<JSONObject> users, String userId) {
		for (JSONObject user : users) {
			if (!userId.isEmpty() && userId.equals(user.optString("user_id"))) {
				return user;
			}
		}
		return null;
	}

	private static Reply ok(Object result) throws JSONException {
		return StudyApplyApi.ok(result);
	}

	private static Reply fail(String message) throws JSONException {
		return StudyApplyApi.fail(message);
	}
}
