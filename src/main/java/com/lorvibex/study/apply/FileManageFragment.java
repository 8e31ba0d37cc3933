/*
 * Lists each required document per applied school with its upload count. A tapped row opens that
 * document's upload screen. The list reloads whenever a refresh_file_list_action broadcast
 * arrives, as sent when an upload screen is left.
 */
package com.lorvibex.study.apply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * 文件管理: the documents each applied school needs, with the number uploaded
 * (apply.php?inf=getFileList); a tap opens the uploads of that document. The list is loaded again
 * when an upload screen says so (refresh_file_list_action).
 */
public class FileManageFragment extends ApplyListFragment implements AdapterView.OnItemClickListener {

	private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Calls the base class's load(), so a broadcast replaces the whole list with a fresh
			// reply.
			load();
		}
	};

	public FileManageFragment() {
		super("文件管理", "getFileList");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.setOnItemClickListener(this);
		// Registered here and unregistered in onDestroyView, so the receiver only reloads while
		// the list view exists.
		getActivity().registerReceiver(refreshReceiver, new IntentFilter("refresh_file_list_action"));
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(refreshReceiver);
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position matches items because rows and items are filled together.
		// UploadFilesActivity reads these extras and forwards freeId and fileId to the detail
		// screen.
		JSONObject item = items.get(position);
		Intent intent = new Intent(getActivity(), UploadFilesActivity.class);
		intent.putExtra("title", item.optString("file_title"));
		intent.putExtra("freeId", item.optString("apply_school_id"));
		intent.putExtra("fileId", item.optString("file_id"));
		startActivity(intent);
	}

	@Override
	String row(JSONObject item) {
		return item.optString("school_title") + "　" + item.optString("file_title") + "（" + item.optInt("count") + "）";
	}
}
