// Stand-in for the study app's server, which can't be had: its calls on experts, officers, cases, universities and favourites.
package server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The modules guwen (counsellors and admission officers), case (success cases), uni and major
 * (the university library) and collect (favourites) of /app2/index.php, from their own state
 * seeded from study-master-seed.json. A favourite holds until it is cancelled; a vote (one per
 * user and case) and a comment count at once; an appraisal's five ratings go into the
 * university's averages; a list or search returns what matches the filters given ("" or "null"
 * matches all). Users are StudyApi's.
 */
final class StudyMasterApi {

	private final JSONObject seed;
	private final JSONArray countries;
	private final JSONArray counselors;
	private final JSONArray officers;
	private final JSONArray cases;
	private final JSONArray universities;
	/** Per user id, the favourites as "type/id". */
	private final Map<String, List<String>> favourites = new LinkedHashMap<String, List<String>>();
	/** Per case id, each voter's vote ("1" or "3"). */
	private final Map<String, Map<String, String>> votes = new LinkedHashMap<String, Map<String, String>>();

	/** The part of that server's study API. */
	static StudyMasterApi of(StubServer server) {
		return server.part(StudyMasterApi.class, s -> new StudyMasterApi());
	}

	private StudyMasterApi() {
		try (InputStream in = StudyMasterApi.class.getResourceAsStream("study-master-seed.json")) {
			seed = new JSONObject(new String(Request.readAll(in), StandardCharsets.UTF_8));
			countries = seed.getJSONArray("countries");
			counselors = seed.getJSONArray("counselors");
			officers = seed.getJSONArray("officers");
			cases = seed.getJSONArray("cases");
			universities = seed.getJSONArray("universities");
		} catch (Exception e) {
			throw new IllegalStateException("study-master-seed.json could not be read", e);
		}
	}

	/** The answer to one of these modules' calls; null for any other call. */
	synchronized Reply handle(Request r, List<JSONObject> users) throws Exception {
		String call = r.param("module") + "/" + r.param("action");
		switch (call) {
		case "collect/add":
		case "collect/cancel": {
			if (user(users, r.param("user_id")) == null) {
				return fail("请先登录");
			}
			List<String> mine = favourites(r.param("user_id"));
			String key = r.param("type") + "/" + r.param("id");
			if (call.equals("collect/add")) {
				if (mine.contains(key)) {
					return fail("已经收藏过了");
				}
				mine.add(key);
			} else if (!mine.remove(key)) {
				return fail("尚未收藏");
			}
			return ok("");
		}
		case "collect/load_state": {
			boolean favourite = favourites(r.param("user_id")).contains(r.param("type") + "/" + r.param("id"));
			return ok(new JSONObject().put("id", r.param("id")).put("state", 0).put("favor_state", favourite ? 1 : 0)
					.put("sign_state", 0));
		}
		case "guwen/get_my_like_guwen":
		case "guwen/get_my_like_officer": {
			boolean counselor = call.endsWith("guwen");
			JSONArray rows = new JSONArray();
			for (String key : favourites(r.param("user_id"))) {
				JSONObject one = key.startsWith("1/") ? find(counselor ? counselors : officers,
						counselor ? "counselor_id" : "officer_id", key.substring(2)) : null;
				if (one != null) {
					rows.put(counselor ? pick(one, "counselor_id", "realname", "ability", "country", "pic", "answer_count", "ask_count")
							: pick(one, "officer_id", "realname", "title", "country", "pic"));
				}
			}
			return ok(rows);
		}
		case "uni/get_my_like_uni": {
			JSONArray rows = new JSONArray();
			for (String key : favourites(r.param("user_id"))) {
				JSONObject uni = key.startsWith("2/") ? find(universities, "id", key.substring(2)) : null;
				if (uni != null) {
					rows.put(pick(uni, "id", "title", "ct_title", "state_title"));
				}
			}
			return ok(rows);
		}
		case "guwen/load_list":
			return ok(selectList(r.param("select")));
		case "guwen/expert_list": {
			JSONArray rows = new JSONArray();
			for (int i = 0; i < counselors.length(); i++) {
				JSONObject c = counselors.getJSONObject(i);
				if (matches(r, "ct_id", c, "ct_id") && matches(r, "city", c, "state_id")
						&& matches(r, "apply_type", c, "apply_type") && matches(r, "edu_id", c, "edu_id")) {
					rows.put(c);
				}
			}
			return ok(rows);
		}
		case "guwen/search": {
			JSONArray rows = new JSONArray();
			for (int i = 0; i < counselors.length(); i++) {
				JSONObject c = counselors.getJSONObject(i);
				if (contains(c.getString("realname"), r.param("name"))) {
					rows.put(pick(c, "counselor_id", "realname", "ability"));
				}
			}
			return ok(rows);
		}
		case "guwen/expter_detail": {
			JSONObject c = find(counselors, "counselor_id", r.param("counselor_id"));
			return c == null ? fail("顾问不存在") : ok(c);
		}
		case "guwen/card": {
			JSONObject one = person(r.param("id"));
			return one == null ? fail("名片不存在")
					: ok(new JSONObject(one.getJSONObject("card").toString()).put("realname", one.getString("realname")));
		}
		case "guwen/case_list": {
			JSONArray rows = new JSONArray();
			for (int i = 0; i < cases.length(); i++) {
				JSONObject c = cases.getJSONObject(i);
				if (r.param("id").equals(c.getString("guwen_id")) || r.param("id").equals(c.getString("officer_id"))) {
					rows.put(new JSONObject().put("id", c.getString("id")).put("case_title", c.getString("title"))
							.put("title", c.getString("title")).put("type", c.getString("type"))
							.put("school", c.getString("school")).put("good", count(c, "1")).put("bad", count(c, "3")));
				}
			}
			return ok(rows);
		}
		case "guwen/evaluation_list": {
			JSONArray list = seed.getJSONObject("evaluations").optJSONArray(r.param("id"));
			return ok(list == null ? new JSONArray() : list);
		}
		case "guwen/recruit_list": {
			JSONArray rows = new JSONArray();
			for (int i = 0; i < officers.length(); i++) {
				JSONObject o = officers.getJSONObject(i);
				if (matches(r, "ct_id", o, "ct_id") && matches(r, "edu_id", o, "edu_id") && matches(r, "uni_id", o, "uni_id")
						&& matches(r, "apply_type", o, "apply_type")) {
					rows.put(o);
				}
			}
			return ok(rows);
		}
		case "guwen/load_recruit": {
			JSONObject o = find(officers, "officer_id", r.param("officer_id"));
			return o == null ? fail("招生官不存在") : ok(o);
		}
		case "case/case_list": {
			JSONArray rows = new JSONArray();
			for (int i = 0; i < cases.length(); i++) {
				JSONObject c = cases.getJSONObject(i);
				if (matches(r, "ct_id", c, "ct_id") && matches(r, "edu_id", c, "edu_id") && matches(r, "uni_id", c, "uni_id")) {
					JSONObject guwen = find(counselors, "counselor_id", c.getString("guwen_id"));
					rows.put(new JSONObject().put("id", c.getString("id")).put("title", c.getString("title"))
							.put("school", c.getString("school")).put("guwen_name", guwen == null ? "" : guwen.getString("realname")));
				}
			}
			return ok(rows);
		}
		case "case/detail": {
			JSONObject c = find(cases, "id", r.param("case_id"));
			if (c == null) {
				return fail("案例不存在");
			}
			JSONObject guwen = find(counselors, "counselor_id", c.getString("guwen_id"));
			return ok(new JSONObject().put("title", c.getString("title")).put("base_info", c.getString("base_info"))
					.put("apply_raider", c.getString("apply_raider")).put("dept", c.getJSONArray("dept"))
					.put("guwen_name", guwen == null ? "" : guwen.getString("realname"))
					.put("guwen_pic", guwen == null ? "" : guwen.getString("pic")).put("zan", count(c, "1"))
					.put("cai", count(c, "3")).put("consult_id", c.getString("consult_id"))
					.put("is_consult", c.getString("is_consult")));
		}
		case "case/vote": {
			JSONObject c = find(cases, "id", r.param("case_id"));
			if (user(users, r.param("user_id")) == null) {
				return fail("请先登录");
			}
			if (c == null || !(r.param("type").equals("1") || r.param("type").equals("3"))) {
				return fail("投票失败");
			}
			Map<String, String> caseVotes = votes.get(c.getString("id"));
			if (caseVotes == null) {
				caseVotes = new LinkedHashMap<String, String>();
				votes.put(c.getString("id"), caseVotes);
			}
			if (caseVotes.containsKey(r.param("user_id"))) {
				return fail("您已经投过票了");
			}
			caseVotes.put(r.param("user_id"), r.param("type"));
			return ok(new JSONObject().put("zan", count(c, "1")).put("cai", count(c, "3")));
		}
		case "case/apprise_list": {
			JSONArray list = seed.getJSONObject("case_comments").optJSONArray(r.param("case_id"));
			return ok(list == null ? new JSONArray() : list);
		}
		case "case/submit_comment": {
			JSONObject me = user(users, r.param("user_id"));
			if (me == null) {
				return fail("请先登录");
			}
			if (find(cases, "id", r.param("case_id")) == null || r.param("content").trim().length() < 10) {
				return fail("评价失败");
			}
			JSONObject comments = seed.getJSONObject("case_comments");
			if (!comments.has(r.param("case_id"))) {
				comments.put(r.param("case_id"), new JSONArray());
			}
			insertFirst(comments.getJSONArray(r.param("case_id")), comment(me, r.param("content")));
			return ok("");
		}
		case "uni/uni_list": {
			JSONArray rows = new JSONArray();
			for (int i = 0; i < universities.length(); i++) {
				JSONObject u = universities.getJSONObject(i);
				if (matches(r, "ct_id", u, "ct_id") && matches(r, "state_id", u, "state_id") && matches(r, "grade", u, "grade")
						&& has(r, "program_id", u, "programs") && has(r, "major_id", u, "majors") && has(r, "degree", u, "degrees")
						&& contains(u.getString("title"), r.param("title"))) {
					rows.put(pick(u, "id", "title", "ct_title", "state_title"));
				}
			}
			return ok(rows);
		}
		case "uni/detail": {
			JSONObject u = find(universities, "id", r.param("id"));
			if (u == null) {
				return fail("大学不存在");
			}
			u.put("visits", u.getInt("visits") + 1);
			JSONObject info = pick(u, "id", "title", "overall_evaluation", "visits", "info", "ct_title", "state_title",
					"city_title", "ct_id").put("major_count", u.getJSONArray("requirements").length())
					.put("gra_count", u.getJSONArray("master_apply").length());
			JSONArray labels = new JSONArray();
			for (int i = 0; i < u.getJSONArray("labels").length(); i++) {
				labels.put(new JSONObject().put("title", u.getJSONArray("labels").getString(i)));
			}
			JSONArray photos = new JSONArray();
			for (int i = 0; i < u.getJSONArray("photos").length(); i++) {
				photos.put(new JSONObject().put("url", u.getJSONArray("photos").getString(i)));
			}
			return ok(new JSONObject().put("info", info).put("label", labels).put("photo", photos));
		}
		case "uni/appraise": {
			JSONObject u = find(universities, "id", r.param("uni_id"));
			if (u == null) {
				return fail("大学不存在");
			}
			JSONObject level = find(seed.getJSONArray("score_levels"), "id", u.getString("grade"));
			JSONArray base = new JSONArray().put(u.getString("overall_evaluation"))
					.put(level == null ? "" : level.getString("title")).put(u.getString("positioning"));
			JSONArray ratings = u.getJSONArray("ratings");
			JSONArray all = new JSONArray();
			for (int k = 0; k < 5; k++) {
				double sum = 0;
				for (int i = 0; i < ratings.length(); i++) {
					sum += ratings.getJSONArray(i).getDouble(k);
				}
				all.put(ratings.length() == 0 ? "暂无评分"
						: String.format(Locale.ROOT, "%.1f分（%d人评价）", sum / ratings.length(), ratings.length()));
			}
			return ok(new JSONObject().put("base", base).put("all", all).put("comments", u.getJSONArray("comments")));
		}
		case "uni/submit_appraise": {
			JSONObject me = user(users, r.param("user_id"));
			JSONObject u = find(universities, "id", r.param("uni_id"));
			if (me == null) {
				return fail("请先登录");
			}
			String[] values = r.param("values").split(",");
			if (u == null || values.length != 5) {
				return fail("评价失败");
			}
			JSONArray rating = new JSONArray();
			for (String value : values) {
				double v = Double.parseDouble(value);
				if (v < 0 || v > 100) {
					return fail("评分须在0到100之间");
				}
				rating.put(v);
			}
			u.getJSONArray("ratings").put(rating);
			if (!r.param("content").trim().isEmpty()) {
				insertFirst(u.getJSONArray("comments"), comment(me, r.param("content")));
			}
			return ok("");
		}
		case "uni/score_level":
			return ok(seed.getJSONArray("score_levels"));
		case "uni/master_apply":
			return ok(titles(list(r.param("uni_id"), "master_apply")));
		case "uni/raider_list":
			return ok(titles(list(r.param("uni_id"), "raiders")));
		case "uni/raider": {
			for (int i = 0; i < universities.length(); i++) {
				JSONObject raider = find(universities.getJSONObject(i).getJSONArray("raiders"), "id", r.param("id"));
				if (raider != null) {
					return ok(new JSONObject().put("content", raider.getString("content")));
				}
			}
			return fail("攻略不存在");
		}
		case "uni/rank_select":
			return ok(list(r.param("uni_id"), "rank_select"));
		case "uni/rank": {
			JSONObject u = find(universities, "id", r.param("uni_id"));
			JSONArray ranks = u == null ? null : u.getJSONObject("ranks").optJSONArray(r.param("type"));
			return ok(ranks == null ? new JSONArray() : ranks);
		}
		case "uni/rank_by_id": {
			JSONObject u = find(universities, "id", r.param("uni_id"));
			JSONObject rank = u == null ? null : u.getJSONObject("dept_ranks").optJSONObject(r.param("id"));
			return rank == null ? fail("暂无该排名") : ok(rank);
		}
		case "uni/requirement": {
			if (r.param("item_id").isEmpty()) {
				return ok(list(r.param("uni_id"), "requirements"));
			}
			JSONObject item = find(list(r.param("uni_id"), "master_apply"), "id", r.param("item_id"));
			return ok(item == null ? new JSONArray() : item.getJSONArray("requirements"));
		}
		case "uni/apply_info": {
			JSONObject u = find(universities, "id", r.param("uni_id"));
			if (u == null) {
				return fail("大学不存在");
			}
			JSONObject item = find(u.getJSONArray("master_apply"), "id", r.param("item_id"));
			return ok(new JSONObject().put("fee", u.getJSONObject("fee")).put("major_fee", u.getJSONArray("major_fee"))
					.put("info", (item == null ? "" : item.getString("title") + "　") + u.getString("apply_info")));
		}
		case "uni/country_list": {
			JSONArray rows = new JSONArray();
			for (int i = 0; i < countries.length(); i++) {
				JSONObject country = countries.getJSONObject(i);
				JSONArray states = new JSONArray();
				for (int j = 0; j < country.getJSONArray("states").length(); j++) {
					JSONObject state = country.getJSONArray("states").getJSONObject(j);
					states.put(new JSONObject().put("id", state.getString("id")).put("name", state.getString("title")));
				}
				rows.put(new JSONObject().put("id", country.getString("id")).put("name", country.getString("title"))
						.put("children", states));
			}
			return ok(rows);
		}
		case "major/category_list":
			return ok(seed.getJSONArray("major_categories"));
		case "major/detail": {
			JSONObject u = find(universities, "id", r.param("uni_id"));
			JSONObject major = u == null ? null : u.getJSONObject("major_detail").optJSONObject(r.param("major_id"));
			return major == null ? fail("暂无该专业的详细信息") : ok(major);
		}
		default:
			return null;
		}
	}

	/** The counsellors as the home's rows. */
	synchronized JSONArray homeCounselors() throws JSONException {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < counselors.length(); i++) {
			rows.put(pick(counselors.getJSONObject(i), "counselor_id", "realname", "pic", "ability"));
		}
		return rows;
	}

	/** A picker's choices: 0 countries, 1 cities (states), 2 and 3 apply types, 4 education levels. */
	private JSONArray selectList(String select) throws JSONException {
		switch (select) {
		case "0":
			return titles(countries);
		case "1": {
			JSONArray rows = new JSONArray();
			for (int i = 0; i < countries.length(); i++) {
				JSONArray states = countries.getJSONObject(i).getJSONArray("states");
				for (int j = 0; j < states.length(); j++) {
					rows.put(states.getJSONObject(j));
				}
			}
			return rows;
		}
		case "2":
		case "3":
			return seed.getJSONArray("apply_types");
		default:
			return seed.getJSONArray("educations");
		}
	}

	private List<String> favourites(String userId) {
		List<String> list = favourites.get(userId);
		if (list == null) {
			list = new ArrayList<String>();
			favourites.put(userId, list);
		}
		return list;
	}

	/** The seed's votes of that kind on the case plus the users'. */
	private int count(JSONObject c, String type) throws JSONException {
		int count = c.getInt(type.equals("1") ? "zan" : "cai");
		Map<String, String> caseVotes = votes.get(c.getString("id"));
		if (caseVotes != null) {
			for (String vote : caseVotes.values()) {
				count += vote.equals(type) ? 1 : 0;
			}
		}
		return count;
	}

	/** A counsellor or an officer. */
	private JSONObject person(String id) throws JSONException {
		JSONObject one = find(counselors, "counselor_id", id);
		return one != null ? one : find(officers, "officer_id", id);
	}

	/** The university's array under that key; empty when there is no such university. */
	private JSONArray list(String universityId, String key) throws JSONException {
		JSONObject u = find(universities, "id", universityId);
		return u == null ? new JSONArray() : u.getJSONArray(key);
	}

	private static JSONObject comment(JSONObject user, String content) throws JSONException {
		return new JSONObject().put("username", user.optString("username")).put("avatar", user.optString("avatarurl", ""))
				.put("content", content).put("addtime", System.currentTimeMillis() / 1000);
	}

	/** An empty filter ("" or "null") matches all; otherwise it must equal the item's value. */
	private static boolean matches(Request r, String param, JSONObject item, String key) {
		String filter = r.param(param);
		return filter.isEmpty() || filter.equals("null") || filter.equals(item.optString(key));
	}

	/** As matches, for an item that lists its values. */
	private static boolean has(Request r, String param, JSONObject item, String key) throws JSONException {
		String filter = r.param(param);
		if (filter.isEmpty() || filter.equals("null")) {
			return true;
		}
		JSONArray values = item.getJSONArray(key);
		for (int i = 0; i < values.length(); i++) {
			if (filter.equals(values.getString(i))) {
				return true;
			}
		}
		return false;
	}

	private static boolean contains(String text, String part) {
		return part.equals("null") || text.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
	}

	private static JSONArray titles(JSONArray array) throws JSONException {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < array.length(); i++) {
			rows.put(pick(array.getJSONObject(i), "id", "title"));
		}
		return rows;
	}

	private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (!value.isEmpty() && value.equals(array.getJSONObject(i).optString(key))) {
				return array.getJSONObject(i);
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

	static JSONObject pick(JSONObject from, String... keys) throws JSONException {
		JSONObject to = new JSONObject();
		for (String key : keys) {
			to.put(key, from.opt(key));
		}
		return to;
	}

	private static void insertFirst(JSONArray array, JSONObject item) throws JSONException {
		for (int i = array.length(); i > 0; i--) {
			array.put(i, array.get(i - 1));
		}
		array.put(0, item);
	}

	private static Reply ok(Object result) throws JSONException {
		return Reply.json(new JSONObject().put("isValid", true).put("errorMsg", "").put("result", result));
	}

	private static Reply fail(String message) throws JSONException {
		return Reply.json(new JSONObject().put("isValid", false).put("errorMsg", message).put("result", ""));
	}
}
