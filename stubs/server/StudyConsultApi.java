// Stand-in for the study app's server, which can't be had: its consult calls (module ask) and uploads.
package server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The consult part of /app2/index.php, from its own state seeded from study-consult-seed.json:
 * questions (asks), each with its messages, public when put to no expert; the common problems
 * and their types; the banners; the pictures of the seeded messages. Users are StudyApi's (experts have group_id 3). A message knows
 * who has read it (read_by); showing a conversation marks its text and pictures read, a voice
 * message is marked read when played (ask/read). Uploads (module upload) are kept in the
 * server's store and served at /uploads/. The help page (help/index) lists by type the common
 * problems that belong to no university.
 */
final class StudyConsultApi {

	private final StubServer server;
	private final JSONArray types;
	private final JSONArray problems;
	private final JSONArray banners;
	private final List<JSONObject> asks = new ArrayList<JSONObject>();
	private int nextAskId;
	private int nextMessageId;
	private int nextVoice = 1;

	/** The consult part of that server's study API. */
	static StudyConsultApi of(StubServer server) {
		return server.part(StudyConsultApi.class, s -> new StudyConsultApi(s));
	}

	private StudyConsultApi(StubServer server) {
		this.server = server;
		try (InputStream in = StudyConsultApi.class.getResourceAsStream("study-consult-seed.json")) {
			JSONObject seed = new JSONObject(new String(Request.readAll(in), StandardCharsets.UTF_8));
			types = seed.getJSONArray("types");
			problems = seed.getJSONArray("problems");
			banners = seed.getJSONArray("banners");
			JSONObject images = seed.getJSONObject("images");
			for (Iterator<String> names = images.keys(); names.hasNext();) {
				String name = names.next();
				server.images().put(name, Base64.getDecoder().decode(images.getString(name)));
			}
			JSONArray seedAsks = seed.getJSONArray("asks");
			for (int i = 0; i < seedAsks.length(); i++) {
				JSONObject ask = seedAsks.getJSONObject(i);
				asks.add(ask);
				nextAskId = Math.max(nextAskId, ask.getInt("id"));
				JSONArray messages = ask.getJSONArray("messages");
				for (int j = 0; j < messages.length(); j++) {
					nextMessageId = Math.max(nextMessageId, messages.getJSONObject(j).getInt("id"));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("study-consult-seed.json could not be read", e);
		}
	}

	/** The answer to a consult call or an upload; null for any other call. */
	synchronized Reply handle(Request r, List<JSONObject> users) throws Exception {
		String call = r.param("module") + "/" + r.param("action");
		switch (call) {
		case "ask/hall":
			return ok(hall(users));
		case "ask/status": {
			int experts = 0;
			for (JSONObject user : users) {
				experts += user.optInt("group_id") == 3 ? 1 : 0;
			}
			JSONObject last = null;
			for (JSONObject ask : asks) {
				last = ask.getString("user_id").equals(r.param("user_id")) ? ask : last;
			}
			return ok(new JSONObject().put("ask_num", asks.size()).put("common_num", problems.length())
					.put("expert_num", experts).put("status", last != null && answered(last, users) ? 1 : 0));
		}
		case "ask/hall_list": {
			JSONArray rows = new JSONArray();
			for (int i = asks.size() - 1; i >= 0; i--) {
				JSONObject ask = asks.get(i);
				if (ask.getString("expert_id").isEmpty()) {
					rows.put(row(ask, r.param("user_id"), name(users, ask.getString("user_id"))));
				}
			}
			return ok(rows);
		}
		case "ask/my": {
			JSONObject me = user(users, r.param("user_id"));
			if (me == null) {
				return fail("请先登录");
			}
			String id = r.param("user_id");
			boolean expert = me.optInt("group_id") == 3;
			JSONArray rows = new JSONArray();
			for (int i = asks.size() - 1; i >= 0; i--) {
				JSONObject ask = asks.get(i);
				if (ask.getString("user_id").equals(id)) {
					String answerer = answerer(ask, users);
					rows.put(row(ask, id, answerer == null ? null : name(users, answerer)));
				} else if (expert && (ask.getString("expert_id").equals(id) || wrote(ask, id))) {
					rows.put(row(ask, id, name(users, ask.getString("user_id"))));
				}
			}
			return ok(rows);
		}
		case "ask/detail":
			return detail(r.param("user_id"), r.param("ask_id"), r.param("expert_id"), users);
		case "ask/send": {
			String id = r.param("user_id");
			if (user(users, id) == null) {
				return fail("请先登录");
			}
			if (r.param("content").trim().isEmpty()) {
				return fail("内容不能为空");
			}
			JSONObject ask;
			if (!r.param("ask_id").isEmpty()) {
				ask = ask(r.param("ask_id"));
				if (ask == null) {
					return fail("问题不存在");
				}
			} else {
				if (!r.param("expert_id").isEmpty() && user(users, r.param("expert_id")) == null) {
					return fail("专家不存在");
				}
				ask = new JSONObject().put("id", String.valueOf(++nextAskId)).put("user_id", id)
						.put("expert_id", r.param("expert_id")).put("messages", new JSONArray());
				asks.add(ask);
			}
			int type = r.param("type").isEmpty() ? 1 : Integer.parseInt(r.param("type"));
			ask.getJSONArray("messages").put(new JSONObject().put("id", String.valueOf(++nextMessageId))
					.put("user_id", id).put("type", type).put("content", r.param("content"))
					.put("input_time", System.currentTimeMillis() / 1000).put("read_by", new JSONArray().put(id)));
			return ok(new JSONObject().put("ask_id", ask.getString("id")));
		}
		case "ask/read": {
			JSONObject message = message(r.param("id"));
			if (message == null) {
				return fail("消息不存在");
			}
			markRead(message, r.param("user_id"));
			return ok("");
		}
		case "ask/problem_type":
			return ok(types);
		case "ask/common_problem": {
			JSONArray list = new JSONArray();
			for (int i = 0; i < problems.length(); i++) {
				JSONObject problem = problems.getJSONObject(i);
				String uni = problem.optString("uni_id");
				if ((uni.isEmpty() || uni.equals(r.param("uni_id")))
						&& (r.param("type_id").isEmpty() || r.param("type_id").equals(problem.optString("type_id")))
						&& (r.param("small_id").isEmpty() || r.param("small_id").equals(problem.optString("small_id")))) {
					list.put(new JSONObject().put("id", problem.getString("id"))
							.put("question", problem.getString("question")).put("answer", problem.getString("answer")));
				}
			}
			return ok(list);
		}
		case "ask/banner":
			return ok(banners);
		case "help/index": {
			StringBuilder body = new StringBuilder();
			for (int t = 0; t < types.length(); t++) {
				JSONObject type = types.getJSONObject(t);
				body.append("<h2>").append(SocialPages.esc(type.getString("name"))).append("</h2>\n<dl>\n");
				for (int i = 0; i < problems.length(); i++) {
					JSONObject problem = problems.getJSONObject(i);
					if (problem.optString("uni_id").isEmpty() && problem.optString("type_id").equals(type.getString("id"))) {
						body.append("<dt>").append(SocialPages.esc(problem.getString("question"))).append("</dt><dd>")
								.append(SocialPages.esc(problem.getString("answer"))).append("</dd>\n");
					}
				}
				body.append("</dl>\n");
			}
			return SocialPages.page("帮助中心", body.toString());
		}
		case "upload/image":
		case "upload/voice": {
			byte[] data;
			try {
				data = Base64.getDecoder().decode(r.param("data").replace(' ', '+').replaceAll("[\\r\\n]", ""));
			} catch (IllegalArgumentException e) {
				return fail("文件格式错误");
			}
			if (data.length == 0) {
				return fail("文件为空");
			}
			String name;
			if (call.equals("upload/image")) {
				name = server.images().add(r.param("filename"), data);
			} else {
				name = "voice" + (nextVoice++) + ".amr";
				server.images().put(name, data);
			}
			return ok(new JSONObject().put("url", StubServer.BASE + ImageStore.PATH + name));
		}
		default:
			return null;
		}
	}

	/**
	 * By the server's clock, the questions asked today (their first message) and the answers
	 * given today (messages of experts in others' questions).
	 */
	synchronized int[] today(List<JSONObject> users) throws JSONException {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		String now = day.format(new Date());
		int[] today = new int[2];
		for (JSONObject ask : asks) {
			JSONArray messages = ask.getJSONArray("messages");
			for (int i = 0; i < messages.length(); i++) {
				JSONObject message = messages.getJSONObject(i);
				if (now.equals(day.format(new Date(message.getLong("input_time") * 1000)))) {
					JSONObject writer = user(users, message.getString("user_id"));
					today[0] += i == 0 ? 1 : 0;
					today[1] += writer != null && writer.optInt("group_id") == 3
							&& !writer.getString("user_id").equals(ask.getString("user_id")) ? 1 : 0;
				}
			}
		}
		return today;
	}

	/** The latest 20 messages of the public questions, newest first. */
	private JSONArray hall(List<JSONObject> users) throws JSONException {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject ask : asks) {
			if (ask.getString("expert_id").isEmpty()) {
				JSONArray messages = ask.getJSONArray("messages");
				for (int i = 0; i < messages.length(); i++) {
					all.add(messages.getJSONObject(i));
				}
			}
		}
		all.sort((a, b) -> Long.compare(b.optLong("input_time"), a.optLong("input_time")));
		JSONArray hall = new JSONArray();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		for (JSONObject message : all.subList(0, Math.min(20, all.size()))) {
			JSONObject writer = user(users, message.getString("user_id"));
			hall.put(new JSONObject().put("name", name(users, message.getString("user_id")))
					.put("context", message.getString("content")).put("type", message.getInt("type"))
					.put("date", format.format(new Date(message.getLong("input_time") * 1000)))
					.put("role", writer == null ? 1 : writer.optInt("group_id", 1)));
		}
		return hall;
	}

	/**
	 * The question askId; else the user's last question to expertId (none yet: empty); else all
	 * messages of the public questions, with the user's last public question as ask_id.
	 */
	private Reply detail(String userId, String askId, String expertId, List<JSONObject> users) throws JSONException {
		List<JSONObject> shown = new ArrayList<JSONObject>();
		String id = "";
		if (!askId.isEmpty()) {
			JSONObject ask = ask(askId);
			if (ask == null) {
				return fail("问题不存在");
			}
			shown.add(ask);
			id = askId;
		} else if (!expertId.isEmpty()) {
			for (JSONObject ask : asks) {
				if (ask.getString("user_id").equals(userId) && ask.getString("expert_id").equals(expertId)) {
					shown.clear();
					shown.add(ask);
					id = ask.getString("id");
				}
			}
		} else {
			for (JSONObject ask : asks) {
				if (ask.getString("expert_id").isEmpty()) {
					shown.add(ask);
					id = ask.getString("user_id").equals(userId) ? ask.getString("id") : id;
				}
			}
		}
		List<JSONObject> messages = new ArrayList<JSONObject>();
		for (JSONObject ask : shown) {
			JSONArray list = ask.getJSONArray("messages");
			for (int i = 0; i < list.length(); i++) {
				messages.add(list.getJSONObject(i).put("ask_id", ask.getString("id")));
			}
		}
		messages.sort((a, b) -> Long.compare(a.optLong("input_time"), b.optLong("input_time")));
		JSONArray list = new JSONArray();
		for (JSONObject message : messages) {
			JSONObject writer = user(users, message.getString("user_id"));
			boolean read = readBy(message, userId);
			if (!read && message.getInt("type") != 3 && user(users, userId) != null) {
				markRead(message, userId);
			}
			list.put(new JSONObject().put("id", message.getString("id")).put("ask_id", message.getString("ask_id"))
					.put("type", message.getInt("type")).put("content", message.getString("content"))
					.put("info", message.optString("info")).put("url", message.optString("url"))
					.put("input_time", message.getLong("input_time")).put("user_id", message.getString("user_id"))
					.put("username", name(users, message.getString("user_id")))
					.put("avatarurl", writer == null ? "" : writer.optString("avatar", ""))
					.put("group_id", writer == null ? 1 : writer.optInt("group_id", 1)).put("is_read", read ? 1 : 0));
		}
		return ok(new JSONObject().put("ask_id", id).put("list", list));
	}

	/**
	 * A consult row: the question's last message and its time, whether the user has read all the
	 * others wrote (read_other 1), and the other side's name (left out when there is none).
	 */
	private JSONObject row(JSONObject ask, String userId, String otherName) throws JSONException {
		JSONArray messages = ask.getJSONArray("messages");
		JSONObject last = messages.getJSONObject(messages.length() - 1);
		int readOther = 1;
		for (int i = 0; i < messages.length(); i++) {
			readOther = readBy(messages.getJSONObject(i), userId) ? readOther : 0;
		}
		JSONObject row = new JSONObject().put("id", ask.getString("id")).put("type", last.getInt("type"))
				.put("content", last.getString("content")).put("input_time", last.getLong("input_time"))
				.put("read_other", readOther);
		if (otherName != null) {
			row.put("username", otherName);
		}
		return row;
	}

	/** The first expert who wrote in the question, or the expert it was put to; null if none. */
	private String answerer(JSONObject ask, List<JSONObject> users) throws JSONException {
		JSONArray messages = ask.getJSONArray("messages");
		for (int i = 0; i < messages.length(); i++) {
			JSONObject writer = user(users, messages.getJSONObject(i).getString("user_id"));
			if (writer != null && writer.optInt("group_id") == 3 && !writer.getString("user_id").equals(ask.getString("user_id"))) {
				return writer.getString("user_id");
			}
		}
		return ask.getString("expert_id").isEmpty() ? null : ask.getString("expert_id");
	}

	private boolean answered(JSONObject ask, List<JSONObject> users) throws JSONException {
		JSONArray messages = ask.getJSONArray("messages");
		for (int i = 0; i < messages.length(); i++) {
			JSONObject writer = user(users, messages.getJSONObject(i).getString("user_id"));
			if (writer != null && writer.optInt("group_id") == 3 && !writer.getString("user_id").equals(ask.getString("user_id"))) {
				return true;
			}
		}
		return false;
	}

	private static boolean wrote(JSONObject ask, String userId) throws JSONException {
		JSONArray messages = ask.getJSONArray("messages");
		for (int i = 0; i < messages.length(); i++) {
			if (messages.getJSONObject(i).getString("user_id").equals(userId)) {
				return true;
			}
		}
		return false;
	}

	private static boolean readBy(JSONObject message, String userId) throws JSONException {
		JSONArray readBy = message.getJSONArray("read_by");
		for (int i = 0; i < readBy.length(); i++) {
			if (readBy.getString(i).equals(userId)) {
				return true;
			}
		}
		return false;
	}

	private static void markRead(JSONObject message, String userId) throws JSONException {
		if (!userId.isEmpty() && !readBy(message, userId)) {
			message.getJSONArray("read_by").put(userId);
		}
	}

	private JSONObject ask(String id) throws JSONException {
		for (JSONObject ask : asks) {
			if (ask.getString("id").equals(id)) {
				return ask;
			}
		}
		return null;
	}

	private JSONObject message(String id) throws JSONException {
		for (JSONObject ask : asks) {
			JSONArray messages = ask.getJSONArray("messages");
			for (int i = 0; i < messages.length(); i++) {
				if (messages.getJSONObject(i).getString("id").equals(id)) {
					return messages.getJSONObject(i);
				}
			}
		}
		return null;
	}

	private static JSONObject user(List<JSONObject> users, String id) {
		for (JSONObject user : users) {
			if (!id.isEmpty() && id.equals(user.optString("user_id"))) {
				return user;
			}
		}
		return null;
	}

	/** The user's real name, else the user name. */
	private static String name(List<JSONObject> users, String id) {
		JSONObject user = user(users, id);
		if (user == null) {
			return "";
		}
		String real = user.optString("realname", "");
		return real.isEmpty() ? user.optString("username", "") : real;
	}

	private static Reply ok(Object result) throws JSONException {
		return Reply.json(new JSONObject().put("isValid", true).put("errorMsg", "").put("result", result));
	}

	private static Reply fail(String message) throws JSONException {
		return Reply.json(new JSONObject().put("isValid", false).put("errorMsg", message).put("result", ""));
	}
}
