/*
 * Once its view exists, a background task loads the current user's messages. Each message is shown
 * as a two-line row of content and input_time, in the order the server returns them.
 */
package com.lorvibex.study.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment;
import com.google.inject.Inject;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.server.module.ServerModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import roboguice.util.RoboAsyncTask;

/**
 * The user's messages, newest as the server sends them: the text and its time.
 */
public class MessageListFragment extends RoboSherlockListFragment {

	/**
	 * Both fields are injected by RoboGuice, and application supplies the user whose messages are
	 * requested.
	 */
	@Inject
	StudyApplication application;
	@Inject
	ServerModule mStub;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setEmptyText("暂无消息");
		new RoboAsyncTask<JSONArray>(getActivity()) {
			@Override
			public JSONArray call() throws Exception {
				return mStub.getMessages(application.getUserInfo(context).getUserId());
			}

			@Override
			protected void onSuccess(JSONArray messages) {
				List<String> items = new ArrayList<String>();
				for (int i = 0; i < messages.length(); i++) {
					JSONObject message = messages.optJSONObject(i);
					// Example: content Hi and input_time T give a row reading Hi, then a line
					// break, then T.
					items.add(message.optString("content") + "\n" + message.optString("input_time"));
				}
				// The task may end after the fragment is detached, and getActivity would then give
				// no context for the adapter.
				if (isAdded()) {
					setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items));
				}
			}
		}.execute();
	}
}
