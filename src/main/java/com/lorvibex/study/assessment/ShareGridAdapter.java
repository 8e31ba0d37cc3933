package com.lorvibex.study.assessment;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The share targets, in the order the result screen handles them: Weibo, WeChat, QQ, moments.
 */
public class ShareGridAdapter extends ArrayAdapter<String> {

	public ShareGridAdapter(Context context, Activity activity) {
		super(context, android.R.layout.simple_list_item_1, new String[] { "新浪微博", "微信好友", "QQ", "朋友圈" });
	}
}
