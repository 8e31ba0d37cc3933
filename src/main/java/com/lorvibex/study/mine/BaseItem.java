package com.lorvibex.study.mine;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * An entry of the comprehensive background (competition, activity, hobby, research, work). itemId
 * is the server's id of the entry, empty for one not saved yet.
 */
public class BaseItem implements Serializable {

	private static final long serialVersionUID = 1L;

	String itemId = "";

	public BaseItem() {
	}

	public BaseItem(Context context, JSONObject json) {
		this.itemId = json.optString("id");
	}
}
