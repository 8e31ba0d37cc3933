/*
 * Built by newInstance with the three filters as arguments, because onViewCreated reads them back
 * from getArguments. Once the view exists, a background task loads the matching services and shows
 * each one as a two-line text row. A failed load shows a toast and sets an empty adapter, so the
 * list displays its empty text.
 */
package com.lorvibex.study.server;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment;
import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import roboguice.util.RoboAsyncTask;

/**
 * The special-offer services, filtered by country, degree and service type where given: title,
 * adviser, price and the amount off.
 */
public class ServiceListFragment extends RoboSherlockListFragment {

	@Inject
	ServerModule mStub;

	public static ServiceListFragment newInstance(String ctId, String degreeId, String type) {
		ServiceListFragment fragment = new ServiceListFragment();
		Bundle args = new Bundle();
		args.putString("ctId", ctId);
		args.putString("degreeId", degreeId);
		args.putString("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setEmptyText("暂无特惠服务");
		final Bundle args = getArguments();
		new RoboAsyncTask<List<ServiceEntity>>(getActivity()) {
			@Override
			public List<ServiceEntity> call() throws Exception {
				JSONArray array = mStub.getServices(args.getString("ctId"), args.getString("degreeId"), args.getString("type"));
				List<ServiceEntity> services = new ArrayList<ServiceEntity>();
				for (int i = 0; i < array.length(); i++) {
					services.add(new ServiceEntity().fromJson(array.getJSONObject(i)));
				}
				return services;
			}

			@Override
			protected void onSuccess(List<ServiceEntity> services) {
				List<String> rows = new ArrayList<String>();
				for (ServiceEntity service : services) {
					// Example: title T, adviser A, price 100 and 20 off give T on the first line
					// and A ¥100 立减¥20 on the second.
					rows.add(service.getTitle() + "\n" + service.getRealname() + "　¥" + service.getPrice() + "　立减¥"
							+ service.getOffMoney());
				}
				// The task can finish after the fragment is detached, and getActivity would then
				// give no context for the adapter.
				if (isAdded()) {
					setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
				}
			}

			@Override
			protected void onException(Exception e) {
				ToastUtil.show(context, e.getMessage());
				if (isAdded()) {
					// An empty adapter still ends the list's loading state, so the empty text is
					// shown.
					setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1));
				}
			}
		}.execute();
	}
}
