// Stand-in for the study app's server, which can't be had: its /app2/index.php calls.
package server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers /app2/index.php?module=M&amp;action=A&amp;... from its own state, seeded from
 * study-seed.json at each start, in the app's reply shape {isValid, errorMsg, result}. The home's
 * figures of the day, counsellors and services come from the parts that hold them. Users are
 * kept as the JSON the app reads (AppUserInfo.parseJson) plus password and qq_key, which are never
 * sent. SMS codes go through the server's gateway.
 */
final class StudyApi implements Endpoint {

	private final StubServer server;
	private final List<JSONObject> users = new ArrayList<JSONObject>();
	private final JSONObject home;
	private final JSONObject messages;
	private final SecureRandom random = new SecureRandom();
	private int nextUserId = 1000;
	private final StudySettingApi settingApi;

	/** Registers the study app's paths with the server. */
	static void addTo(StubServer server) {
		server.addEndpoint("/app2/index.php", new StudyApi(server));
		StudyApplyApi.addTo(server);
	}

	private StudyApi(StubServer server) {
		this.server = server;
		try (InputStream in = StudyApi.class.getResourceAsStream("study-seed.json")) {
			JSONObject seed = new JSONObject(new String(Request.readAll(in), StandardCharsets.UTF_8));
			JSONArray seedUsers = seed.getJSONArray("users");
			for (int i = 0; i < seedUsers.length(); i++) {
				users.add(seedUsers.getJSONObject(i));
			}
			home = seed.getJSONObject("home");
			messages = seed.getJSONObject("messages");
		} catch (Exception e) {
			throw new IllegalStateException("study-seed.json could not be read", e);
		}
		settingApi = new StudySettingApi(server, users);
	}

	@Override
	public synchronized Reply handle(Request r) throws Exception {
		String call = r.param("module") + "/" + r.param("action");
		switch (call) {
		case "user/login": {
			JSONObject user = byAccount(r.param("username"));
			if (user == null || !user.getString("password").equals(r.param("password"))) {
				return fail("用户名或密码错误");
			}
			return loggedIn(user);
		}
		case "user/qq_login": {
			JSONObject user = find("qq_key", r.param("qq_key"));
			return user == null ? ok("") : loggedIn(user);
		}
		case "user/bind_account": {
			JSONObject user = byAccount(r.param("username"));
			if (user == null || !user.getString("password").equals(r.param("password"))) {
				return fail("用户名或密码错误");
			}
			user.put("qq_key", r.param("qq_key"));
			return loggedIn(user);
		}
		case "user/binding_submit": {
			String refused = checkCode(r.param("mobile"), r.param("code"));
			if (refused == null && (byAccount(r.param("email")) != null || byAccount(r.param("mobile")) != null)) {
				refused = "该邮箱或手机号已注册";
			}
			if (refused != null) {
				return fail(refused);
			}
			server.sms().consume(r.param("mobile"));
			JSONObject user = newUser(r.param("email"), "");
			user.put("mobile", r.param("mobile")).put("mobile_test", 1).put("qq_key", r.param("qq_key"));
			return loggedIn(user);
		}
		case "user/register": {
			if (byAccount(r.param("email")) != null) {
				return fail("该邮箱已注册");
			}
			if (r.param("password").isEmpty() || !r.param("password").equals(r.param("repassword"))) {
				return fail("两次输入的密码不一致");
			}
			return loggedIn(newUser(r.param("email"), r.param("password")));
		}
		case "user/send_verify":
			server.sms().send(r.param("mobile"));
			return ok("");
		case "user/submit_verify": {
			JSONObject user = find("user_id", r.param("user_id"));
			String refused = user == null ? "用户不存在" : checkCode(r.param("mobile"), r.param("code"));
			if (refused != null) {
				return fail(refused);
			}
			server.sms().consume(r.param("mobile"));
			user.put("mobile", r.param("mobile")).put("mobile_test", 1);
			return ok("");
		}
		case "user/verify_code": {
			String refused = checkCode(r.param("mobile"), r.param("code"));
			JSONObject user = find("mobile", r.param("mobile"));
			if (refused == null && user == null) {
				refused = "该手机号未绑定账号";
			}
			if (refused != null) {
				return fail(refused);
			}
			server.sms().consume(r.param("mobile"));
			return ok(new JSONObject().put("user_id", user.getString("user_id")));
		}
		case "user/reset_password": {
			JSONObject user = find("user_id", r.param("user_id"));
			if (user == null) {
				return fail("用户不存在");
			}
			if (r.param("password").isEmpty() || !r.param("password").equals(r.param("repassword"))) {
				return fail("两次输入的密码不一致");
			}
			user.put("password", r.param("password"));
			return ok("");
		}
		case "user/update_password": {
			JSONObject user = find("user_id", r.param("user_id"));
			if (user == null || !user.getString("password").equals(r.param("old_password"))) {
				return fail("原密码错误");
			}
			user.put("password", r.param("password"));
			return ok("");
		}
		case "user/user_info": {
			JSONObject user = find("user_id", r.param("user_id"));
			return user == null ? fail("用户不存在") : ok(visible(user));
		}
		case "user/register_push": {
			JSONObject user = find("user_id", r.param("user_id"));
			if (user == null) {
				return fail("用户不存在");
			}
			user.put("client_id", r.param("client_id"));
			return ok("");
		}
		case "home/index": {
			int[] today = StudyConsultApi.of(server).today(users);
			return ok(new JSONObject(home.toString()).put("today_ask", today[0]).put("today_answer", today[1])
					.put("guwen", StudyMasterApi.of(server).homeCounselors()).put("service", settingApi.homeServices()));
		}
		case "message/message_list": {
			JSONArray list = messages.optJSONArray(r.param("user_id"));
			return ok(list == null ? new JSONArray() : list);
		}
		default: {
			Reply consult = StudyConsultApi.of(server).handle(r, users); if (consult != null) return consult;
			Reply master = StudyMasterApi.of(server).handle(r, users); if (master != null) return master;
			Reply mine = StudyMineApi.of(server).handle(r, users); if (mine != null) return mine;
			Reply setting = settingApi.handle(r, call);
			return setting != null ? setting : fail("未知的请求: " + call);
		}
		}
	}

	/** The user with that user name, email or mobile. */
	private JSONObject byAccount(String account) {
		if (account.isEmpty()) {
			return null;
		}
		for (JSONObject user : users) {
			if (account.equals(user.optString("username")) || account.equals(user.optString("email"))
					|| account.equals(user.optString("mobile"))) {
				return user;
			}
		}
		return null;
	}

	private JSONObject find(String key, String value) {
		for (JSONObject user : users) {
			if (!value.isEmpty() && value.equals(user.optString(key))) {
				return user;
			}
		}
		return null;
	}

	private String checkCode(String mobile, String code) {
		return server.sms().matches(mobile, code) ? null : "验证码错误";
	}

	private JSONObject newUser(String email, String password) throws JSONException {
		JSONObject user = new JSONObject().put("user_id", String.valueOf(++nextUserId)).put("username", email)
				.put("email", email).put("mobile", "").put("password", password).put("qq_key", "").put("money", 0)
				.put("group_id", 1).put("is_officer", -1);
		users.add(user);
		return user;
	}

	/** A login gives the user a new token. */
	private Reply loggedIn(JSONObject user) throws JSONException {
		user.put("token", Long.toHexString(random.nextLong()));
		return ok(visible(user));
	}

	private static JSONObject visible(JSONObject user) throws JSONException {
		JSONObject copy = new JSONObject(user.toString());
		copy.remove("password");
		copy.remove("qq_key");
		return copy;
	}

	private static Reply ok(Object result) throws JSONException {
		return Reply.json(new JSONObject().put("isValid", true).put("errorMsg", "").put("result", result));
	}

	private static Reply fail(String message) throws JSONException {
		return Reply.json(new JSONObject().put("isValid", false).put("errorMsg", message).put("result", ""));
	}
}
