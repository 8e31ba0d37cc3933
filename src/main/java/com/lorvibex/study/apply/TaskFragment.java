package com.lorvibex.study.apply;

import org.json.JSONObject;

/**
 * 任务: what is left to do for the applications, and what is done (apply.php?inf=getTaskList).
 */
public class TaskFragment extends ApplyListFragment {

	public TaskFragment() {
		super("任务", "getTaskList");
	}

	@Override
	String row(JSONObject item) {
		return item.optString("title") + "　" + item.optString("status");
	}
}
