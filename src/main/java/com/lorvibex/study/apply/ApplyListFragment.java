/*
 * Shared base of the application manager's list pages. load() sends the user id and the subclass's
 * method to apply.php, and the request callback posts the raw reply to a main-thread handler. The
 * handler parses the reply into two parallel lists: the JSON items, and the display rows built by
 * row(). The adapter shows the rows, while subclasses read items by list position; this works
 * because both lists are filled at the same index.
 */
package com.lorvibex.study.apply;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorvibex.study.R;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the application manager: a titled list loaded for the user with one call of
 * apply.php; the rows are made by the subclass.
 */
abstract class ApplyListFragment extends Fragment {

	private final String title;
	private final String method;
	/**
	 * Read by subclasses by list position, so it must stay in step with rows.
	 */
	final List<JSONObject> items = new ArrayList<JSONObject>();
	private final List<String> rows = new ArrayList<String>();
	/**
	 * Wraps the rows list itself, so every change to rows needs notifyDataSetChanged.
	 */
	private ArrayAdapter<String> adapter;
	ListView listView;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply can arrive after the fragment is detached. With no activity there is nothing
			// to show it in, so it is dropped.
			if (getActivity() == null) {
				return;
			}
			// Message 4 carries the failure text; any other message is parsed as a JSON reply.
			if (msg.what == 4) {
				ToastUtil.show(getActivity(), (String) msg.obj);
				return;
			}
			try {
				JSONObject json = new JSONObject((String) msg.obj);
				// An invalid reply shows errorMsg and leaves the current lists as they were.
				if (!json.optBoolean("isValid")) {
					ToastUtil.show(getActivity(), json.optString("errorMsg"));
					return;
				}
				JSONArray result = json.optJSONArray("result");
				// Each valid reply replaces the whole list. A missing result array leaves it
				// empty.
				items.clear();
				rows.clear();
				for (int i = 0; result != null && i < result.length(); i++) {
					items.add(result.getJSONObject(i));
					rows.add(row(result.getJSONObject(i)));
				}
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show(getActivity(), "服务器返回数据格式错误！");
			}
		}
	};

	ApplyListFragment(String title, String method) {
		this.title = title;
		this.method = method;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.apply_list_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.apply_list);
		adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((ApplyActivity) getActivity()).setTitleText(title);
		load();
	}

	/**
	 * Subclasses call this again to reload. The user id is read at call time, so the fragment must
	 * be attached.
	 */
	void load() {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("user_id", AppUserInfo.load(getActivity()).getUserId()));
		AsyncHttpGet request = new AsyncHttpGet("/app/free/apply.php", method, parameters, new RequestCallback() {
			@Override
			public void onSuccess(String result) {
				handler.obtainMessage(1, result).sendToTarget();
			}

			@Override
			public void onFailure(RequestException exception) {
				handler.obtainMessage(4, exception.getMessage()).sendToTarget();
			}
		});
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}

	abstract String row(JSONObject item);
}
