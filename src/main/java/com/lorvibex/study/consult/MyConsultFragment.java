/*
 * Lists the user's consultations from the server, reloads them on every onResume, and opens a
 * conversation when a row is tapped. loadAsks, emptyTextId and page are the hooks a subclass
 * overrides, as ConsultHallFragment does for the hall. The adapter reads asks directly, so the
 * list is changed only in onSuccess on the main thread, followed by notifyDataSetChanged.
 */
package com.lorvibex.study.consult;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment;
import com.google.inject.Inject;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import roboguice.util.RoboAsyncTask;

/**
 * My questions (an expert's: those put to him), newest first, with a mark on those with unread
 * answers; a row opens its conversation. Reloaded whenever it shows.
 */
public class MyConsultFragment extends RoboSherlockFragment implements AdapterView.OnItemClickListener {

	@Inject
	protected ServerModule mStub;
	@Inject
	protected StudyApplication application;

	/**
	 * Shared with the adapter, whose count and rows come straight from this list.
	 */
	protected final List<ConsultMessage> asks = new ArrayList<ConsultMessage>();
	private ConsultAdapter adapter;
	private TextView emptyText;

	public static MyConsultFragment newInstance() {
		return new MyConsultFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.consult_list_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView listView = (ListView) view.findViewById(R.id.consult_list);
		emptyText = (TextView) view.findViewById(R.id.consult_empty);
		// The empty view shows whenever the list has no rows, including before the first load
		// finishes.
		listView.setEmptyView(emptyText);
		adapter = new ConsultAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on the main thread before the task starts; the background call uses only this
		// value.
		final String userId = application.getUserInfo(getActivity()).getUserId();
		new RoboAsyncTask<JSONArray>(getActivity()) {
			@Override
			public JSONArray call() throws Exception {
				return loadAsks(userId);
			}

			@Override
			protected void onSuccess(JSONArray array) {
				// A reply that arrives after the fragment was detached is dropped, because
				// emptyText and the adapter belong to a view that is no longer shown.
				if (!isAdded()) {
					return;
				}
				// The old rows are replaced rather than added to, so a reload never shows a row
				// twice.
				asks.clear();
				for (int i = 0; i < array.length(); i++) {
					ConsultMessage message = new ConsultMessage();
					message.applyJson(array.optJSONObject(i));
					asks.add(message);
				}
				emptyText.setText(emptyTextId());
				adapter.notifyDataSetChanged();
			}

			@Override
			protected void onException(Exception e) {
				// A failed load leaves the previous rows in place and shows the error's message.
				ToastUtil.show(context, e.getMessage());
			}
		}.execute();
	}

	/** The rows to show; runs off the main thread. */
	protected JSONArray loadAsks(String userId) throws Exception {
		return mStub.getMyAsks(userId);
	}

	protected int emptyTextId() {
		return R.string.consult_my_empty;
	}

	/** The page the conversations open with. */
	protected int page() {
		// Passed as the last argument of each conversation opened from a row; ConsultHallFragment
		// returns 3.
		return 1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes asks directly, which holds because the adapter's rows are asks in
		// the same order.
		startActivity(ConsultingListActivity.createIntent(getActivity(), asks.get(position), null, null, null, page()));
	}

	/** A row: who answers (or asks), the last message, its time and the unread mark. */
	private class ConsultAdapter extends BaseAdapter {

		private final Context context;

		ConsultAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return asks.size();
		}

		@Override
		public ConsultMessage getItem(int position) {
			return asks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is; every field is set below, so nothing from the row
			// it showed before remains.
			View view = convertView != null ? convertView
					: LayoutInflater.from(context).inflate(R.layout.consult_list_item, parent, false);
			ConsultMessage message = getItem(position);
			((TextView) view.findViewById(R.id.consult_user)).setText(message.getUserName());
			((TextView) view.findViewById(R.id.consult_content)).setText(message.getDisplayContent());
			((TextView) view.findViewById(R.id.consult_time)).setText(message.getTime());
			// Only readStatus 1 shows the mark; any other value hides it.
			view.findViewById(R.id.consult_unread).setVisibility(message.getReadStatus() == 1 ? View.VISIBLE : View.GONE);
			return view;
		}
	}
}
