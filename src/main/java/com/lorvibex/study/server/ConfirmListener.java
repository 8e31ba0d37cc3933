/*
 * Deletes a material once the user confirms. It sends delete_my_file with the current user's id
 * and the file id to the my module. On success it posts ListHandler.DELETED with the raw answer,
 * the row position and the file id in the message's Bundle, so the handler can remove that row. On
 * failure it posts ListHandler.ERROR with the error text.
 */
package com.lorvibex.study.server;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * 确定: deletes the material on the server; the answer and the row's position go to the handler.
 */
class ConfirmListener implements DialogInterface.OnClickListener {

	private final MyMaterialActivity activity;
	private final String fileId;
	private final int pos;

	ConfirmListener(MyMaterialActivity activity, String fileId, int pos) {
		this.activity = activity;
		this.fileId = fileId;
		this.pos = pos;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StudyApplication application = (StudyApplication) activity.getApplication();
		List<RequestParameter> paramList = new ArrayList<RequestParameter>();
		paramList.add(new RequestParameter("action", "delete_my_file"));
		paramList.add(new RequestParameter("user_id", application.getUserInfo(activity).getUserId()));
		paramList.add(new RequestParameter("id", fileId));
		// The answer is not handled here: it is posted to the activity's handler, so the list
		// changes on the handler's thread.
		AsyncHttpGet request = new AsyncHttpGet("/app2/index.php?module=my", paramList, new RequestCallback() {
			@Override
			public void onSuccess(String result) {
				Message msg = activity.handler.obtainMessage(ListHandler.DELETED);
				Bundle data = new Bundle();
				data.putString("result", result);
				data.putInt("pos", pos);
				data.putString("id", fileId);
				msg.setData(data);
				msg.sendToTarget();
			}

			@Override
			public void onFailure(RequestException exception) {
				activity.handler.obtainMessage(ListHandler.ERROR, exception.getMessage()).sendToTarget();
			}
		});
		RequestManager.getInstance().execute(request);
		// The request is also added to BaseRequest's shared request list, as SectionFragment does
		// with its own requests.
		BaseRequest.getRequests().add(request);
	}
}
