/*
 * Confirm button of the delete dialog. It sends one record's uuid to apply.php and routes the
 * reply back to the upload screen's handler, which changes the list on the main thread.
 */
package com.lorvibex.study.apply;

import android.content.DialogInterface;
import android.os.Message;

import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the uploaded document (apply.php?inf=delUploadRecord); the answer goes to the screen's
 * handler as message 3 with the answer and the row's position in the data, a failure as 4.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	private final UploadFilesActivity activity;
	private final String uuid;
	/**
	 * The row's index in uploadRecords when the dialog was built. It is sent back so the handler
	 * knows which row the reply concerns.
	 */
	private final int position;

	ConfirmDeleteListener(UploadFilesActivity activity, String uuid, int position) {
		this.activity = activity;
		this.uuid = uuid;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("uuid", uuid));
		AsyncHttpGet request = new AsyncHttpGet("/app/free/apply.php", "delUploadRecord", parameters,
				new RequestCallback() {
					@Override
					public void onSuccess(String result) {
						// A successful reply travels in the message's data bundle under result and
						// pos, not in obj. A failure's text goes in obj of message 4 instead.
						Message msg = activity.uiHandler.obtainMessage(3);
						msg.getData().putString("result", result);
						msg.getData().putInt("pos", position);
						msg.sendToTarget();
					}

					@Override
					public void onFailure(RequestException exception) {
						activity.uiHandler.obtainMessage(4, exception.getMessage()).sendToTarget();
					}
				});
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}
}
