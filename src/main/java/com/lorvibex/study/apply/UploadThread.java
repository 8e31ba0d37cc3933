package com.lorvibex.study.apply;

import android.util.Base64;

import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the picture off the main thread and uploads it, in Base64, with the remark for the school
 * and document (apply.php?inf=uploadFile). Without a file (a picture already on the server) its
 * address is sent instead, so the remark is saved. The answer goes to the screen's handler as
 * message 1, a failure as message 4.
 */
class UploadThread extends Thread {

	private final FileDetailActivity activity;
	private final String path;
	private final String remark;

	UploadThread(FileDetailActivity activity, String path) {
		this.activity = activity;
		this.path = path;
		this.remark = activity.remarkEdit.getText().toString();
	}

	@Override
	public void run() {
		String pic;
		if (path == null) {
			pic = activity.imageUrl;
		} else {
			try {
				File file = new File(path);
				byte[] data = new byte[(int) file.length()];
				FileInputStream in = new FileInputStream(file);
				try {
					int read = 0;
					int n;
					while (read < data.length && (n = in.read(data, read, data.length - read)) > 0) {
						read += n;
					}
				} finally {
					in.close();
				}
				pic = Base64.encodeToString(data, Base64.NO_WRAP);
			} catch (Exception e) {
				activity.handler.obtainMessage(4, "读取图片失败").sendToTarget();
				return;
			}
		}
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("user_id", AppUserInfo.load(activity).getUserId()));
		parameters.add(new RequestParameter("apply_school_id", activity.freeId));
		parameters.add(new RequestParameter("file_id", activity.fileId));
		parameters.add(new RequestParameter("remark", remark));
		parameters.add(new RequestParameter("pic", pic));
		AsyncHttpGet request = new AsyncHttpGet("/app/free/apply.php", "uploadFile", parameters, new RequestCallback() {
			@Override
			public void onSuccess(String result) {
				activity.handler.obtainMessage(1, result).sendToTarget();
			}

			@Override
			public void onFailure(RequestException exception) {
				activity.handler.obtainMessage(4, exception.getMessage()).sendToTarget();
			}
		});
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}
}
