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
		return user(call("user", "login", "username", account, "password", password));
	}

	@Override
	public AppUserInfo qqLogin(String qqKey) throws OperationFailedException, JSONException {
		Object result = call("user", "qq_login", "qq_key", qqKey);
		return result instanceof JSONObject ? user(result) : null;
	}

	@Override
	public AppUserInfo bindAccount(String username, String password, String qqKey) throws OperationFailedException, JSONException {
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
		call("user", "send_verify", "mobile", mobile);
	}

	@Override
	public void submitVerify(String userId, String mobile, String code) throws OperationFailedException, JSONException {
		call("user", "submit_verify", "user_id", userId, "mobile", mobile, "code", code);
	}

	@Override
	public String verifyCode(String mobile, String code) throws OperationFailedException, JSONException {
		return ((JSONObject) call("user", "verify_code", "mobile", mobile, "code", code)).getString("user_id");
	}

	@Override
	public void resetPassword(String userId, String password, String repassword) throws OperationFailedException, JSONException {
		call("user", "reset_password", "user_id", userId, "password", password, "repassword", repassword);
	}

	@Override
	public void updatePassword(String userId, String oldPassword, String newPassword) throws OperationFailedException, JSONException {
		call("user", "update_password", "user_id", userId, "old_password", oldPassword, "password", newPassword);
	}

	@Override
	public AppUserInfo getUserInfo(String userId) throws OperationFailedException, JSONException {
		return user(call("user", "user_info", "user_id", userId));
	}

	@Override
	public HomeEntity getHome() throws OperationFailedException, JSONException {
		return new HomeEntity().parseJson((JSONObject) call("home", "index"));
	}

	@Override
	public JSONArray getMessages(String userId) throws OperationFailedException, JSONException {
		return (JSONArray) call("message", "message_list", "user_id", userId);
	}

	private static AppUserInfo user(Object result) {
		return new AppUserInfo().parseJson((JSONObject) result);
	}

	/**
	 * Sends module/action with the name-value pairs and returns the reply's "result"; a refusal
	 * (isValid false) or a failed request throws with its message.
	 */
	private static Object call(String module, String action, String... pairs) throws OperationFailedException, JSONException {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("action", action));
		for (int i = 0; i < pairs.length; i += 2) {
			parameters.add(new RequestParameter(pairs[i], pairs[i + 1]));
		}
		Answer answer = new Answer();
		AsyncHttpGet request = new AsyncHttpGet("/app2/index.php", parameters, answer);
		request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=" + module);
		request.run();
		if (answer.failure != null) {
			throw new OperationFailedException(answer.failure.getMessage());
		}
		JSONObject json = new JSONObject(answer.body);
		if (!json.optBoolean("isValid")) {
			throw new OperationFailedException(json.optString("errorMsg"));
		}
		return json.opt("result");
	}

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
