package com.lorvibex.study.server;

import org.json.JSONObject;

/**
 * Reads JSON values for the server models.
 */
public class JsonUtil {

	/** The value as text; "" when the key is missing or null. */
	public static String getString(JSONObject json, String key) {
		return json.isNull(key) ? "" : json.optString(key);
	}
}
