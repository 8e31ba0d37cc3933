package com.lorvibex.study.mine;

import android.os.Handler;
import android.os.Message;

import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A part of the resume (or of an applicant's detail): sends its calls and gets each valid answer
 * on the main thread in onAnswer under the code it was sent with; refusals and failures are told.
 */
abstract class SectionFragment extends com.actionbarsherlock.app.SherlockFragment {

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			if (msg.what == 90) {
				ToastUtil.show(getActivity(), (String) msg.obj);
				return;
			}
			try {
				JSONObject json = new JSONObject((String) msg.obj);
				if (!json.optBoolean("isValid")) {
					ToastUtil.show(getActivity(), json.optString("errorMsg"));
				} else {
					onAnswer(msg.what, json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show(getActivity(), "服务器返回数据格式错误！");
			}
		}
	};

	String userId() {
		return AppUserInfo.load(getActivity()).getUserId();
	}

	/** Parameters starting with the user's id. */
	List<RequestParameter> userParameters() {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("user_id", userId()));
		return parameters;
	}

	/** Calls path?inf=method; the answer comes to onAnswer with the code. */
	void send(String path, String method, List<RequestParameter> parameters, int code) {
		execute(new AsyncHttpGet(path, method, parameters, callback(code)));
	}

	/** Calls /app2/index.php?module=M with the action among the parameters. */
	void sendModule(String module, List<RequestParameter> parameters, int code) {
		execute(new AsyncHttpGet("/app2/index.php?module=" + module, parameters, callback(code)));
	}

	private RequestCallback callback(final int code) {
		return new RequestCallback() {
			@Override
			public void onSuccess(String result) {
				handler.obtainMessage(code, result).sendToTarget();
			}

			@Override
			public void onFailure(RequestException exception) {
				handler.obtainMessage(90, exception.getMessage()).sendToTarget();
			}
		};
	}

	private void execute(AsyncHttpGet request) {
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}

	abstract void onAnswer(int code, JSONObject json) throws JSONException;
}
