// Stand-in for the study app's server, which can't be had: the resume's calls (/app/diy/diy.php and /app/diy/apply.php).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * /app/diy/diy.php?inf=... and /app/diy/apply.php?inf=...: the choices of the resume (seeded from
 * study-diy-seed.json) and each user's resume: the text sections, the study intention, exam scores,
 * traits and background entries (competitions, activities, hobbies, research, work). What is saved
 * reads back; names are looked up from the choices by id. An entry id of "", "0", "-1" or "null"
 * saves a new entry. The CV page (StudyMineApi's assessment/my_cv) is built from the resume.
 */
final class StudyDiyApi implements Endpoint {

	private static final String[] SECTIONS = { "BaseInfo", "StudyPlan", "Family", "EduBackground", "StudyMethod" };
	private static final String[][] CV_BASE = { { "realname", "姓名" }, { "sex", "性别" }, { "birthday", "生日" },
			{ "mobile", "手机" }, { "email", "邮箱" }, { "address", "地址" } };
	/** The CV's background parts: kind, heading, the names shown. */
	private static final String[][] CV_ENTRIES = { { "competion", "竞赛", "subject_title", "level_title", "awards_title" },
			{ "activities", "活动", "activities_title", "grade_title" }, { "hobbies", "爱好", "hob_title", "grade_title" },
			{ "research", "科研", "title", "grade_title" }, { "works", "工作", "title", "grade_title", "work_title" } };

	private final JSONObject seed;
	/** Per user id, the resume: {sections{name{...}}, intention{...}, exams{exam_id{...}}, features{cat_id: grade}, entries{kind[...]}}. */
	private final Map<String, JSONObject> resumes = new LinkedHashMap<String, JSONObject>();
	private int nextId = 1;

	static void addTo(StubServer server) {
		StudyDiyApi api = of(server);
		server.addEndpoint("/app/diy/diy.php", api);
		server.addEndpoint("/app/diy/apply.php", api);
	}

	/** The resumes of that server. */
	static StudyDiyApi of(StubServer server) {
		return server.part(StudyDiyApi.class, s -> new StudyDiyApi());
	}

	private StudyDiyApi() {
		seed = StudyApplyApi.seed("study-diy-seed.json");
	}

	@Override
	public synchronized Reply handle(Request r) throws Exception {
		String inf = r.param("inf");
		for (String section : SECTIONS) {
			if (inf.equals("get" + section) || inf.equals("save" + section)) {
				if (StudyApplyApi.empty(r.param("user_id"))) {
					return fail("请先登录");
				}
				JSONObject values = section(r.param("user_id"), section);
				if (inf.startsWith("save")) {
					for (String key : r.params().keySet()) {
						if (!key.equals("inf") && !key.equals("user_id") && !key.equals("sessionid") && !key.equals("r")) {
							values.put(key, r.param(key));
						}
					}
				}
				return ok(inf.startsWith("get") ? values : "");
			}
		}
		switch (inf) {
		// the study intention
		case "getClass": {
			JSONObject education = find(seed.getJSONArray("educations"), r.param("edu_id"));
			return ok(new JSONArray().put(new JSONObject()
					.put("class_list", education == null ? new JSONArray() : titles(education.getJSONArray("classes")))
					.put("apply_list", education == null ? new JSONArray() : titles(education.getJSONArray("applies")))));
		}
		case "getProgram":
			return ok(titles(seed.getJSONArray("programs")));
		case "getMajor": {
			JSONObject program = find(seed.getJSONArray("programs"), r.param("program_id"));
			return ok(program == null ? new JSONArray() : titles(program.getJSONArray("majors")));
		}
		case "getIntention":
			return StudyApplyApi.empty(r.param("user_id")) ? fail("请先登录") : ok(intention(r.param("user_id")));
		case "saveIntention": {
			if (StudyApplyApi.empty(r.param("user_id"))) {
				return fail("请先登录");
			}
			JSONObject intention = resume(r.param("user_id")).getJSONObject("intention");
			for (String key : new String[] { "ct_id", "education_id", "class_id", "go_time", "apply_id", "program",
					"major_id", "fx_program_id", "fx_major_id" }) {
				intention.put(key, r.param(key));
			}
			return ok("");
		}
		// exam scores
		case "examList": {
			JSONArray rows = new JSONArray();
			JSONArray exams = seed.getJSONArray("exams");
			for (int i = 0; i < exams.length(); i++) {
				JSONObject exam = exams.getJSONObject(i);
				JSONObject score = resume(r.param("user_id")).getJSONObject("exams").optJSONObject(exam.getString("id"));
				rows.put(new JSONObject().put("exam_id", exam.getString("id")).put("exam_name", exam.getString("title"))
						.put("type", exam.getString("type"))
						.put("score_state", score == null ? "" : score.getString("score_state"))
						.put("option_state", score == null ? "" : score.getString("option_state"))
						.put("must_score", score == null ? "" : score.getString("must_score"))
						.put("option_score", score == null ? "" : score.getString("option_score")));
			}
			return ok(rows);
		}
		case "subjectList": {
			JSONObject exam = find(seed.getJSONArray("exams"), r.param("exam_id"));
			if (exam == null) {
				return fail("考试不存在");
			}
			JSONObject score = resume(r.param("user_id")).getJSONObject("exams").optJSONObject(exam.getString("id"));
			JSONObject scores = score == null ? new JSONObject() : score.getJSONObject("scores");
			JSONObject result = new JSONObject();
			for (String list : new String[] { "must", "option" }) {
				if (exam.has(list)) {
					JSONArray rows = titles(exam.getJSONArray(list));
					for (int i = 0; i < rows.length(); i++) {
						rows.getJSONObject(i).put("score", scores.optString(rows.getJSONObject(i).getString("id")));
					}
					result.put(list + "_list", rows);
				}
			}
			return ok(result);
		}
		case "addExamNew": {
			if (StudyApplyApi.empty(r.param("user_id"))) {
				return fail("请先登录");
			}
			if (find(seed.getJSONArray("exams"), r.param("exam_id")) == null) {
				return fail("考试不存在");
			}
			JSONObject score = new JSONObject().put("scores", new JSONObject()).put("score_state", "")
					.put("option_state", "").put("must_score", "").put("option_score", "");
			// must_data: id_score,...@@state@@total; elective_data: id_score,...@@state
			String[] must = r.param("must_data").split("@@");
			scores(must[0], score.getJSONObject("scores"));
			if (must.length == 3) {
				score.put("score_state", must[1]).put("must_score", must[2]);
			}
			String[] option = r.param("elective_data").split("@@");
			double average = scores(option[0], score.getJSONObject("scores"));
			if (option.length == 2) {
				score.put("option_state", option[1]);
			}
			if (!Double.isNaN(average)) {
				score.put("option_score", String.valueOf((float) average));
			}
			resume(r.param("user_id")).getJSONObject("exams").put(r.param("exam_id"), score);
			return ok("");
		}
		// traits
		case "getUserFeatures": {
			JSONObject mine = resume(r.param("user_id")).getJSONObject("features");
			JSONArray cats = new JSONArray();
			JSONArray features = seed.getJSONArray("features");
			for (int i = 0; i < features.length(); i++) {
				JSONObject feature = features.getJSONObject(i);
				cats.put(new JSONObject().put("cat_id", feature.getString("cat_id")).put("title", feature.getString("title"))
						.put("grade_id", mine.optString(feature.getString("cat_id"), "3")));
			}
			return ok(new JSONObject().put("cat", cats).put("grade", titles(seed.getJSONArray("feature_grades"))));
		}
		case "addUserFeatures": {
			if (StudyApplyApi.empty(r.param("user_id"))) {
				return fail("请先登录");
			}
			JSONObject mine = resume(r.param("user_id")).getJSONObject("features");
			for (String pair : r.param("dataString").split(",")) {
				String[] parts = pair.split("_");
				if (parts.length == 2) {
					mine.put(parts[0], parts[1]);
				}
			}
			return ok("");
		}
		// the choices of the background entries
		case "getCompetion": {
			JSONObject competition = seed.getJSONObject("competition");
			return ok(new JSONObject().put("cat", titles(competition.getJSONArray("cat")))
					.put("grade", titles(competition.getJSONArray("grade"))).put("awards", titles(competition.getJSONArray("awards")))
					.put("education", titles(seed.getJSONArray("times"))));
		}
		case "getAcademic":
			return ok(children(seed.getJSONObject("competition").getJSONArray("cat"), r.param("cat_id"), "subjects"));
		case "activeCatList":
			return ok(titles(seed.getJSONArray("activities")));
		case "activeSubCatList":
			return ok(children(seed.getJSONArray("activities"), r.param("cat_id"), "subs"));
		case "getActiveGrade":
			return ok(children(all(seed.getJSONArray("activities"), "subs"), r.param("activities_id"), "grades"));
		case "getEducation":
			return ok(titles(seed.getJSONArray("times")));
		case "getHobbiescat":
			return ok(titles(seed.getJSONArray("hobbies")));
		case "getHobbies":
			return ok(children(seed.getJSONArray("hobbies"), r.param("cat_id"), "subs"));
		case "getGrade":
			return ok(children(all(seed.getJSONArray("hobbies"), "subs"), r.param("hobbies_id"), "grades"));
		case "getResearchInfo":
			return ok(new JSONObject().put("researchCat", titles(seed.getJSONArray("research")))
					.put("majorCat", titles(seed.getJSONArray("programs"))));
		case "getResearchLevel": {
			JSONArray rows = new JSONArray();
			JSONArray levels = children(seed.getJSONArray("research"), r.param("research_id"), "levels");
			for (int i = 0; i < levels.length(); i++) {
				rows.put(new JSONObject().put("id", levels.getJSONObject(i).getString("id")).put("research_level",
						levels.getJSONObject(i).getString("title")));
			}
			return ok(rows);
		}
		case "getProRolesLevel":
			return ok(children(all(seed.getJSONArray("research"), "levels"), r.param("impact_id"), "roles"));
		case "getWorkInfo": {
			JSONObject work = seed.getJSONObject("work");
			return ok(new JSONObject().put("positionCat", titles(work.getJSONArray("positionCat")))
					.put("workLimit", titles(work.getJSONArray("workLimit"))).put("companyLevel", titles(work.getJSONArray("companyLevel"))));
		}
		case "getSubPositionCat":
			return ok(children(seed.getJSONObject("work").getJSONArray("positionCat"), r.param("cat_id"), "subs"));
		// the background entries
		case "getUserBackground":
			return ok(background(r.param("user_id")));
		case "addCompetion":
			return save(r, "competion", "id", new String[] { "cat_id", "com_id", "grade_id", "awards_id", "education_id", "info" }, false);
		case "doUserActive":
			return save(r, "activities", "update_id", new String[] { "cat_id", "activities_id", "grade_id", "education_id", "info" }, false);
		case "addHobbies":
			return save(r, "hobbies", "id", new String[] { "cat_id", "hob_id", "grade_id", "info" }, true);
		case "addUserResearch":
			return save(r, "research", "update_id", new String[] { "research_id", "impact_id", "grade_id", "program_id", "major_id", "info" }, false);
		case "addUserExperience":
			return save(r, "works", "update_id", new String[] { "cat_id", "position_id", "level_id", "limit_id", "info" }, false);
		default:
			return fail("未知的请求: " + inf);
		}
	}

	/**
	 * The user's CV page: the base info (the account's where the resume has none), the exam scores
	 * and the background entries.
	 */
	synchronized Reply cv(JSONObject user) throws JSONException {
		String userId = user.getString("user_id");
		JSONObject base = section(userId, "BaseInfo");
		String sex = user.optString("sex").equals("1") ? "男" : user.optString("sex").equals("2") ? "女" : "";
		StringBuilder body = new StringBuilder("<h2>基本信息</h2>\n<ul>\n");
		for (String[] field : CV_BASE) {
			String value = base.optString(field[0]);
			value = !value.isEmpty() ? value : field[0].equals("sex") ? sex : user.optString(field[0]);
			if (!value.isEmpty()) {
				body.append("<li>").append(field[1]).append("：").append(SocialPages.esc(value)).append("</li>\n");
			}
		}
		body.append("</ul>\n<h2>考试成绩</h2>\n<ul>\n");
		JSONArray exams = seed.getJSONArray("exams");
		for (int i = 0; i < exams.length(); i++) {
			JSONObject exam = exams.getJSONObject(i);
			JSONObject score = resume(userId).getJSONObject("exams").optJSONObject(exam.getString("id"));
			if (score == null) {
				continue;
			}
			StringBuilder line = new StringBuilder(exam.getString("title")).append("：").append(score.getString("must_score"));
			for (String list : new String[] { "must", "option" }) {
				JSONArray subjects = exam.optJSONArray(list);
				for (int j = 0; subjects != null && j < subjects.length(); j++) {
					String value = score.getJSONObject("scores").optString(subjects.getJSONObject(j).getString("id"));
					line.append(value.isEmpty() ? "" : "　" + subjects.getJSONObject(j).getString("title") + " " + value);
				}
			}
			body.append("<li>").append(SocialPages.esc(line.toString())).append("</li>\n");
		}
		body.append("</ul>\n");
		JSONObject background = background(userId);
		for (String[] part : CV_ENTRIES) {
			List<JSONObject> entries = list(background.getJSONArray(part[0]));
			body.append(entries.isEmpty() ? "" : "<h2>" + part[1] + "</h2>\n<ul>\n");
			for (JSONObject entry : entries) {
				StringBuilder line = new StringBuilder(entry.getString(part[2]));
				for (int k = 3; k < part.length; k++) {
					line.append("　").append(entry.getString(part[k]));
				}
				line.append(entry.optString("info").isEmpty() ? "" : "　" + entry.getString("info"));
				body.append("<li>").append(SocialPages.esc(line.toString())).append("</li>\n");
			}
			body.append(entries.isEmpty() ? "" : "</ul>\n");
		}
		return SocialPages.page("我的简历", body.toString());
	}

	/** Saves an entry of the kind from the parameters; a known id updates that entry. */
	private Reply save(Request r, String kind, String idParam, String[] keys, boolean hobby) throws JSONException {
		if (StudyApplyApi.empty(r.param("user_id"))) {
			return fail("请先登录");
		}
		JSONArray entries = resume(r.param("user_id")).getJSONObject("entries").getJSONArray(kind);
		String id = r.param(idParam);
		JSONObject entry = null;
		if (!id.equals("0") && !id.equals("-1") && !StudyApplyApi.empty(id)) {
			entry = StudyApplyApi.find(entries, "id", id);
			if (entry == null) {
				return fail("记录不存在");
			}
		} else {
			entry = new JSONObject().put("id", String.valueOf(nextId++));
			entries.put(entry);
		}
		for (String key : keys) {
			entry.put(key, r.param(key));
		}
		JSONObject saved = new JSONObject().put("id", entry.getString("id"));
		return ok(hobby ? new JSONObject().put("hobbiesData", saved) : saved);
	}

	/** The user's entries with the names of what was chosen, in the keys the app reads. */
	private JSONObject background(String userId) throws JSONException {
		JSONObject entries = resume(userId).getJSONObject("entries");
		JSONObject competition = seed.getJSONObject("competition");
		JSONArray activities = seed.getJSONArray("activities");
		JSONArray hobbies = seed.getJSONArray("hobbies");
		JSONArray research = seed.getJSONArray("research");
		JSONObject work = seed.getJSONObject("work");
		JSONObject result = new JSONObject();
		JSONArray rows = new JSONArray();
		for (JSONObject e : list(entries.getJSONArray("competion"))) {
			rows.put(new JSONObject(e.toString()).put("cat_title", title(competition.getJSONArray("cat"), e.getString("cat_id")))
					.put("subject_title", title(all(competition.getJSONArray("cat"), "subjects"), e.getString("com_id")))
					.put("level_title", title(competition.getJSONArray("grade"), e.getString("grade_id")))
					.put("awards_title", title(competition.getJSONArray("awards"), e.getString("awards_id")))
					.put("education_title", title(seed.getJSONArray("times"), e.getString("education_id"))));
		}
		result.put("competion", rows);
		rows = new JSONArray();
		for (JSONObject e : list(entries.getJSONArray("activities"))) {
			rows.put(new JSONObject(e.toString()).put("cat_title", title(activities, e.getString("cat_id")))
					.put("activities_title", title(all(activities, "subs"), e.getString("activities_id")))
					.put("grade_title", title(all(all(activities, "subs"), "grades"), e.getString("grade_id")))
					.put("education_title", title(seed.getJSONArray("times"), e.getString("education_id"))));
		}
		result.put("activities", rows);
		rows = new JSONArray();
		for (JSONObject e : list(entries.getJSONArray("hobbies"))) {
			rows.put(new JSONObject(e.toString()).put("cat_title", title(hobbies, e.getString("cat_id")))
					.put("hob_title", title(all(hobbies, "subs"), e.getString("hob_id")))
					.put("grade_title", title(all(all(hobbies, "subs"), "grades"), e.getString("grade_id"))));
		}
		result.put("hobbies", rows);
		rows = new JSONArray();
		for (JSONObject e : list(entries.getJSONArray("research"))) {
			JSONArray majors = all(seed.getJSONArray("programs"), "majors");
			rows.put(new JSONObject(e.toString()).put("user_id", userId)
					.put("cat_title", title(research, e.getString("research_id")))
					.put("title", title(all(research, "levels"), e.getString("impact_id")))
					.put("grade_title", title(all(all(research, "levels"), "roles"), e.getString("grade_id")))
					.put("program_title", title(seed.getJSONArray("programs"), e.getString("program_id")))
					.put("major_title", title(majors, e.getString("major_id"))));
		}
		result.put("research", rows);
		rows = new JSONArray();
		for (JSONObject e : list(entries.getJSONArray("works"))) {
			JSONArray positions = work.getJSONArray("positionCat");
			rows.put(new JSONObject().put("id", e.getString("id")).put("cat_id", e.getString("cat_id"))
					.put("position_id", e.getString("position_id")).put("employer_grade_id", e.getString("level_id"))
					.put("work_experience_month_id", e.getString("limit_id")).put("info", e.getString("info"))
					.put("cat_title", title(positions, e.getString("cat_id")))
					.put("title", title(all(positions, "subs"), e.getString("position_id")))
					.put("grade_title", title(work.getJSONArray("companyLevel"), e.getString("level_id")))
					.put("work_title", title(work.getJSONArray("workLimit"), e.getString("limit_id"))));
		}
		result.put("works", rows);
		return result;
	}

	/** The intention in the shape the app's LxyxData reads, every key present. */
	private JSONObject intention(String userId) throws JSONException {
		JSONObject saved = resume(userId).getJSONObject("intention");
		JSONObject plan = section(userId, "StudyPlan");
		JSONArray countries = seed.getJSONArray("countries");
		JSONArray educations = seed.getJSONArray("educations");
		JSONArray programs = seed.getJSONArray("programs");
		JSONArray majors = all(programs, "majors");
		JSONArray userCountries = new JSONArray();
		for (String id : saved.optString("ct_id").split(",")) {
			JSONObject country = find(countries, id);
			if (country != null) {
				userCountries.put(new JSONObject().put("ct_id", id).put("title", country.getString("title")));
			}
		}
		JSONObject data = new JSONObject().put("user_country", userCountries)
				.put("apply_id", saved.optString("apply_id"))
				.put("apply_title", title(all(educations, "applies"), saved.optString("apply_id")))
				.put("education_id", saved.optString("education_id"))
				.put("education_title", title(educations, saved.optString("education_id")))
				.put("class_id", saved.optString("class_id"))
				.put("class_title", title(all(educations, "classes"), saved.optString("class_id")))
				.put("go_time", saved.optString("go_time")).put("program", saved.optString("program"))
				.put("program_title", title(programs, saved.optString("program")))
				.put("major_id", saved.optString("major_id")).put("major_title", title(majors, saved.optString("major_id")))
				.put("fx_program_id", saved.optString("fx_program_id"))
				.put("fx_program_title", title(programs, saved.optString("fx_program_id")))
				.put("fx_major_id", saved.optString("fx_major_id"))
				.put("fx_major_title", title(majors, saved.optString("fx_major_id")))
				.put("target", plan.optString("target")).put("plan", plan.optString("plan"))
				.put("requirement", plan.optString("requirement")).put("is_feature", "0");
		return new JSONObject().put("country", titles(countries)).put("edducation", titles(educations))
				.put("user_id", userId).put("is_status", "1").put("users_data", data);
	}

	private JSONObject resume(String userId) throws JSONException {
		JSONObject resume = resumes.get(userId);
		if (resume == null) {
			JSONObject entries = new JSONObject();
			for (String kind : new String[] { "competion", "activities", "hobbies", "research", "works" }) {
				entries.put(kind, new JSONArray());
			}
			resume = new JSONObject().put("sections", new JSONObject()).put("intention", new JSONObject())
					.put("exams", new JSONObject()).put("features", new JSONObject()).put("entries", entries);
			resumes.put(userId, resume);
		}
		return resume;
	}

	private JSONObject section(String userId, String name) throws JSONException {
		JSONObject sections = resume(userId).getJSONObject("sections");
		if (!sections.has(name)) {
			sections.put(name, new JSONObject());
		}
		return sections.getJSONObject(name);
	}

	/** Puts "id_score" pairs into the scores; the average of the numbers, NaN when none. */
	private static double scores(String pairs, JSONObject scores) throws JSONException {
		double sum = 0;
		int count = 0;
		for (String pair : pairs.split(",")) {
			int at = pair.indexOf('_');
			if (at > 0) {
				scores.put(pair.substring(0, at), "");
				try {
					double value = Double.parseDouble(pair.substring(at + 1));
					if (!Double.isNaN(value)) {
						scores.put(pair.substring(0, at), pair.substring(at + 1));
						sum += value;
						count++;
					}
				} catch (NumberFormatException e) {
					// a subject without a score (the app sends NaN)
				}
			}
		}
		return count == 0 ? Double.NaN : sum / count;
	}

	private static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	/** The id and title of each choice. */
	private static JSONArray titles(JSONArray array) throws JSONException {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < array.length(); i++) {
			rows.put(new JSONObject().put("id", array.getJSONObject(i).getString("id")).put("title",
					array.getJSONObject(i).getString("title")));
		}
		return rows;
	}

	/** The choices under the one with that id. */
	private static JSONArray children(JSONArray array, String id, String key) throws JSONException {
		JSONObject parent = find(array, id);
		return parent == null ? new JSONArray() : titles(parent.getJSONArray(key));
	}

	/** The choices under all of them. */
	private static JSONArray all(JSONArray array, String key) throws JSONException {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < array.length(); i++) {
			JSONArray children = array.getJSONObject(i).optJSONArray(key);
			for (int j = 0; children != null && j < children.length(); j++) {
				rows.put(children.getJSONObject(j));
			}
		}
		return rows;
	}

	private static JSONObject find(JSONArray array, String id) throws JSONException {
		return StudyApplyApi.find(array, "id", id);
	}

	private static String title(JSONArray array, String id) throws JSONException {
		JSONObject choice = find(array, id);
		return choice == null ? "" : choice.getString("title");
	}

	private static Reply ok(Object result) throws JSONException {
		return StudyApplyApi.ok(result);
	}

	private static Reply fail(String message) throws JSONException {
		return StudyApplyApi.fail(message);
	}
}
