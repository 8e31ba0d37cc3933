/*
 * Subclasses call send with their parameters and a code of their choosing; the request goes to the
 * assessment module's address, and its callback posts the raw answer under that code, or a
 * failure's text under 4, to one handler shared by the page. The handler parses the answer, shows
 * errorMsg when isValid is false, and otherwise hands the result array to the subclass's onResult.
 * A JSON error, whether from parsing or thrown by onResult, ends in a format-error toast.
 */
package com.lorvibex.study.assessment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.NetworkConfig;
import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the assessment menus: sends calls of module=assessment and gets each valid answer's
 * result list on the main thread in onResult, under the code it was sent with.
 */
abstract class AssessFragment extends Fragment {

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Answers can arrive after the fragment has left its activity; without one there is
			// nothing to toast or draw on, so the message is dropped.
			if (getActivity() == null) {
				return;
			}
			// Code 4 always means a failure text, so subclasses must pass send a code other than 4
			// or their answers would be shown as errors.
			if (msg.what == 4) {
				ToastUtil.show(getActivity(), (String) msg.obj);
				return;
			}
			try {
				JSONObject json = new JSONObject((String) msg.obj);
				if (!json.optBoolean("isValid")) {
					ToastUtil.show(getActivity(), json.optString("errorMsg"));
				} else {
					JSONArray result = json.optJSONArray("result");
					// A valid answer without a result array is treated as an empty list, so
					// onResult never gets null.
					onResult(msg.what, result == null ? new JSONArray() : result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show(getActivity(), "服务器返回数据格式错误！");
			}
		}
	};

	void send(List<RequestParameter> parameters, final int code) {
		// The empty path and name are replaced by the full address set just below.
		AsyncHttpGet request = new AsyncHttpGet("", "", parameters, new RequestCallback() {
			@Override
			public void onSuccess(String result) {
				handler.obtainMessage(code, result).sendToTarget();
			}

			@Override
			public void onFailure(RequestException exception) {
				handler.obtainMessage(4, exception.getMessage()).sendToTarget();
			}
		});
		request.setUrl(NetworkConfig.baseUrl + "/app2/index.php?module=assessment");
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}

	/**
	 * Called only for valid answers, with the code given to send; a JSONException thrown here is
	 * caught by the handler above.
	 */
	abstract void onResult(int code, JSONArray result) throws JSONException;
}
