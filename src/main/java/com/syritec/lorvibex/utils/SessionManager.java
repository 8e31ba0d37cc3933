/*
 * Holds the current logged-in user in a lazily created process-wide instance; a null login means
 * nobody is signed in, and setInstance lets another instance replace the current one.
 */
package com.syritec.lorvibex.utils;

import com.syritec.lorvibex.bean.LoginUser;

import java.io.Serializable;

public class SessionManager implements Serializable {
	private static SessionManager mInstance;

	private SessionManager() {
	}

	public static SessionManager getInstance() {
		if (mInstance == null) {
			mInstance = new SessionManager();
		}
		return mInstance;
	}

	public static void setInstance(SessionManager instance) {
		SessionManager.mInstance = instance;
	}

	/**
	 * Stays null until setLogin is called; LogoutListener sets it back to null on logout.
	 */
	private LoginUser mLogin = null;

	public LoginUser getLogin() {
		return mLogin;
	}

	public void setLogin(LoginUser login) {
		this.mLogin = login;
	}
}
