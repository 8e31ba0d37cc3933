package com.lorvibex.study.network;

import android.os.Environment;

public class NetworkConfig {

	/** The server. When the JVM names an HTTP proxy (the stub server), requests go there. */
	public static String baseUrl = System.getProperty("http.proxyHost") == null ? "http://www.study-portal.example"
			: "http://" + System.getProperty("http.proxyHost") + ":" + System.getProperty("http.proxyPort", "80");

	public static String sessionId = "";

	/** The app's folder on the storage card (temporary photos and the like). */
	public static String appDir = Environment.getExternalStorageDirectory().getPath() + "/study";

	/** When set, some lists ask for fixed test users. */
	public static boolean debug = false;
}
