package com.lorvibex.study.apply;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.util.ToastUtil;

/**
 * On the main thread: 1 the uploaded records, 2 the answer to an upload, 3 the answer to a
 * deletion, 4 an error's text, 5 a row's delete button (the row's position in obj).
 */
class UploadFilesHandler extends Handler {

	private final UploadFilesActivity activity;

	UploadFilesHandler(UploadFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingDialog.dismiss();
			activity.handleRecordsResult(msg);
			break;
		case 2:
			activity.handleUploadResult(msg);
			break;
		case 3:
			activity.handleDeleteResult(msg);
			break;
		case 4:
			activity.loadingDialog.dismiss();
			ToastUtil.show(activity, (String) msg.obj);
			break;
		case 5:
			int position = (Integer) msg.obj;
			activity.confirmDelete(activity.uploadRecords.get(position).optString("uuid"), position);
			break;
		default:
			break;
		}
	}
}
