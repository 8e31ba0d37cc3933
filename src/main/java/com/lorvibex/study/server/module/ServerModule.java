package com.lorvibex.study.server.module;

import com.lorvibex.study.home.HomeEntity;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.server.exception.OperationFailedException;

import org.json.JSONArray;
import org.json.JSONException;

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

	HomeEntity getHome() throws OperationFailedException, JSONException;

	/** The user's messages: content and input_time of each. */
	JSONArray getMessages(String userId) throws OperationFailedException, JSONException;
}
