/*
 * Adapter over the caller's list of school JSON objects. Each row shows a name and a country and
 * has an add button. A tap sends the addSchool request, and the reply or failure is posted to the
 * caller's handler as a message, so the screen reacts on the handler's thread.
 */
package com.lorvibex.study.apply;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvibex.study.R;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.BaseRequest;
import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;
import com.lorvibex.study.network.RequestManager;
import com.lorvibex.study.network.RequestParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The schools found: name and country, and a button that adds the school to the user's
 * applications (apply.php?inf=addSchool). The answer goes to the handler as message 2 with the
 * school in the data (key "school"); a failure as message 3.
 */
public class SchoolListAdapter extends BaseAdapter {

	private final Activity activity;
	/**
	 * The caller's own list, not a copy. The caller must call notifyDataSetChanged after changing
	 * it.
	 */
	private final List<JSONObject> schools;
	private final Handler handler;

	public SchoolListAdapter(Activity activity, List<JSONObject> schools, Handler handler) {
		this.activity = activity;
		this.schools = schools;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return schools.size();
	}

	@Override
	public Object getItem(int position) {
		return schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions; the rows have no stable ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every text and the click listener are set again on each bind.
		View view = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.school_search_item, parent, false);
		// A SchoolBean is built on every bind; it is cheap and captures the id the button will
		// send.
		final SchoolBean school = new SchoolBean(schools.get(position));
		((TextView) view.findViewById(R.id.school_title)).setText(school.getTitle());
		((TextView) view.findViewById(R.id.school_country)).setText(school.getCountry());
		// Replacing the listener on each bind makes a recycled row add the school it shows now,
		// not the one it showed before.
		view.findViewById(R.id.school_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addSchool(school);
			}
		});
		return view;
	}

	private void addSchool(final SchoolBean school) {
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		// The user id is read when the button is tapped.
		parameters.add(new RequestParameter("user_id", AppUserInfo.load(activity).getUserId()));
		parameters.add(new RequestParameter("school_id", school.getId()));
		AsyncHttpGet request = new AsyncHttpGet("/app/free/apply.php", "addSchool", parameters,
				new RequestCallback() {
					@Override
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage(2, result);
						// SchoolBean is Serializable, which lets it travel in the message's data
						// bundle. The screen can then tell which school the reply is about.
						msg.getData().putSerializable("school", school);
						msg.sendToTarget();
					}

					@Override
					public void onFailure(RequestException exception) {
						handler.obtainMessage(3, exception.getMessage()).sendToTarget();
					}
				});
		RequestManager.getInstance().execute(request);
		BaseRequest.getRequests().add(request);
	}
}
