// Stand-in for the study app's server, which can't be had: the application service's calls (/app/free/apply.php).
package server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * /app/free/apply.php?inf=...: the schools to apply to (seeded from study-apply-seed.json), the
 * schools each user applies to, and the documents uploaded for each applied school. An upload
 * comes as Base64 (stored with the server's images) or, for a picture already stored, as its
 * address, which saves the remark of that record. Tasks are worked out from the applications: a
 * document with no upload yet is to do.
 */
final class StudyApplyApi implements Endpoint {

	private final StubServer server;
	private final JSONArray countries;
	private final JSONArray schools;
	private final JSONArray files;
	/** Per user id, the applied schools: {id (apply_school_id), school_id}. */
	private final Map<String, List<JSONObject>> applications = new LinkedHashMap<String, List<JSONObject>>();
	/** Per "apply_school_id/file_id", the uploads: {uuid, pic, remark, add_time}. */
	private final Map<String, List<JSONObject>> uploads = new LinkedHashMap<String, List<JSONObject>>();
	private int nextId = 1;

	/** Registers this path and the resume's (StudyDiyApi) with the server. */
	static void addTo(StubServer server) {
		server.addEndpoint("/app/free/apply.php", new StudyApplyApi(server));
		StudyDiyApi.addTo(server);
	}

	private StudyApplyApi(StubServer server) {
		this.server = server;
		try {
			JSONObject seed = seed("study-apply-seed.json");
			countries = seed.getJSONArray("countries");
			schools = seed.getJSONArray("schools");
			files = seed.getJSONArray("files");
		} catch (JSONException e) {
			throw new IllegalStateException("study-apply-seed.json could not be read", e);
		}
	}

	/** A seed file beside this class. */
	static JSONObject seed(String name) {
		try (InputStream in = StudyApplyApi.class.getResourceAsStream(name)) {
			return new JSONObject(new String(Request.readAll(in), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(name + " could not be read", e);
		}
	}

	@Override
	public synchronized Reply handle(Request r) throws Exception {
		switch (r.param("inf")) {
		case "schoolList": {
			JSONArray rows = new JSONArray();
			int start = Math.max(1, number(r.param("startIndex"), 1));
			int count = number(r.param("pageCount"), 15);
			int index = 0;
			for (int i = 0; i < schools.length(); i++) {
				JSONObject school = schools.getJSONObject(i);
				if (!empty(r.param("ct_id")) && !r.param("ct_id").equals(school.getString("ct_id"))) {
					continue;
				}
				String title = r.param("title").trim().toLowerCase(Locale.ROOT);
				if (!empty(title) && !school.getString("title").toLowerCase(Locale.ROOT).contains(title)
						&& !school.getString("en_title").toLowerCase(Locale.ROOT).contains(title)) {
					continue;
				}
				index++;
				if (index >= start && rows.length() < count) {
					rows.put(school(school));
				}
			}
			return ok(rows);
		}
		case "addSchool": {
			if (empty(r.param("user_id"))) {
				return fail("请先登录");
			}
			JSONObject school = find(schools, "id", r.param("school_id"));
			if (school == null) {
				return fail("学校不存在");
			}
			List<JSONObject> mine = applications(r.param("user_id"));
			for (JSONObject application : mine) {
				if (application.getString("school_id").equals(school.getString("id"))) {
					return fail("该学校已在您的申请列表中");
				}
			}
			JSONObject application = new JSONObject().put("id", String.valueOf(nextId++)).put("school_id",
					school.getString("id"));
			mine.add(application);
			return ok(new JSONObject().put("id", application.getString("id")));
		}
		case "getMySchool": {
			JSONArray rows = new JSONArray();
			for (JSONObject application : applications(r.param("user_id"))) {
				rows.put(school(find(schools, "id", application.getString("school_id"))).put("id",
						application.getString("id")).put("school_id", application.getString("school_id")));
			}
			return ok(rows);
		}
		case "getFileList": {
			JSONArray rows = new JSONArray();
			for (JSONObject application : applications(r.param("user_id"))) {
				for (int i = 0; i < files.length(); i++) {
					JSONObject file = files.getJSONObject(i);
					rows.put(new JSONObject().put("apply_school_id", application.getString("id"))
							.put("school_title", find(schools, "id", application.getString("school_id")).getString("title"))
							.put("file_id", file.getString("id")).put("file_title", file.getString("title"))
							.put("count", uploads(application.getString("id"), file.getString("id")).size()));
				}
			}
			return ok(rows);
		}
		case "getTaskList": {
			JSONArray rows = new JSONArray();
			for (JSONObject application : applications(r.param("user_id"))) {
				String school = find(schools, "id", application.getString("school_id")).getString("title");
				for (int i = 0; i < files.length(); i++) {
					JSONObject file = files.getJSONObject(i);
					boolean done = !uploads(application.getString("id"), file.getString("id")).isEmpty();
					rows.put(new JSONObject().put("title", "上传" + school + "的" + file.getString("title"))
							.put("status", done ? "已完成" : "未完成"));
				}
			}
			return ok(rows);
		}
		case "getUploadRecord": {
			JSONArray rows = new JSONArray();
			for (JSONObject upload : uploads(r.param("apply_school_id"), r.param("file_id"))) {
				rows.put(new JSONObject(upload.toString()));
			}
			return ok(rows);
		}
		case "uploadFile": {
			if (empty(r.param("user_id"))) {
				return fail("请先登录");
			}
			if (!owns(r.param("user_id"), r.param("apply_school_id")) || find(files, "id", r.param("file_id")) == null) {
				return fail("申请学校或文件不存在");
			}
			List<JSONObject> list = uploads(r.param("apply_school_id"), r.param("file_id"));
			String pic = r.param("pic");
			if (pic.startsWith("http://") || pic.startsWith("https://")) {
				for (JSONObject upload : list) {
					if (upload.getString("pic").equals(pic)) {
						upload.put("remark", r.param("remark"));
						return ok(new JSONObject().put("uuid", upload.getString("uuid")));
					}
				}
				return fail("文件不存在");
			}
			byte[] data;
			try {
				data = Base64.getDecoder().decode(pic);
			} catch (IllegalArgumentException e) {
				return fail("图片格式错误");
			}
			if (data.length == 0) {
				return fail("请选择要上传的图片");
			}
			String name = server.images().add("upload.jpg", data);
			JSONObject upload = new JSONObject().put("uuid", "f" + (nextId++)).put("pic", StubServer.BASE + ImageStore.PATH + name)
					.put("remark", r.param("remark"))
					.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
			list.add(0, upload);
			return ok(new JSONObject().put("uuid", upload.getString("uuid")));
		}
		case "delUploadRecord": {
			for (List<JSONObject> list : uploads.values()) {
				for (JSONObject upload : list) {
					if (upload.getString("uuid").equals(r.param("uuid"))) {
						list.remove(upload);
						return ok("");
					}
				}
			}
			return fail("文件不存在");
		}
		default:
			return fail("未知的请求: " + r.param("inf"));
		}
	}

	private JSONObject school(JSONObject school) throws JSONException {
		return new JSONObject().put("id", school.getString("id")).put("title", school.getString("title"))
				.put("en_title", school.getString("en_title")).put("ct_id", school.getString("ct_id"))
				.put("ct_title", find(countries, "id", school.getString("ct_id")).getString("title"));
	}

	private List<JSONObject> applications(String userId) {
		List<JSONObject> list = applications.get(userId);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			applications.put(userId, list);
		}
		return list;
	}

	private boolean owns(String userId, String applySchoolId) throws JSONException {
		for (JSONObject application : applications(userId)) {
			if (application.getString("id").equals(applySchoolId)) {
				return true;
			}
		}
		return false;
	}

	private List<JSONObject> uploads(String applySchoolId, String fileId) {
		String key = applySchoolId + "/" + fileId;
		List<JSONObject> list = uploads.get(key);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			uploads.put(key, list);
		}
		return list;
	}

	/** "" and "null" (a value the app sends for none) are empty. */
	static boolean empty(String value) {
		return value.isEmpty() || value.equals("null");
	}

	static int number(String value, int otherwise) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static JSONObject find(JSONArray array, String key, String value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (!value.isEmpty() && value.equals(array.getJSONObject(i).optString(key))) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	static Reply ok(Object result) throws JSONException {
		return Reply.json(new JSONObject().put("isValid", true).put("errorMsg", "").put("result", result));
	}

	static Reply fail(String message) throws JSONException {
		return Reply.json(new JSONObject().put("isValid", false).put("errorMsg", message).put("result", ""));
	}
}
