package com.lorvibex.study.university;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.server.exception.OperationFailedException;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import java.util.List;

import org.json.JSONException;

import roboguice.inject.InjectView;
import roboguice.util.RoboAsyncTask;

/**
 * A list of entries loaded by the subclass (loadItems, off the main thread); the subclass says
 * what a tap does.
 */
public abstract class BaseSearchListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	@Inject
	protected ServerModule mStub;
	@InjectView(R.id.list)
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here, as the subclasses do not carry the layout annotation.
		setContentView(R.layout.university_raider_activity);
		setupActionBar();
		listView.setOnItemClickListener(this);
		new RoboAsyncTask<List<BaseSearchEntity>>(this) {
			@Override
			public List<BaseSearchEntity> call() throws Exception {
				return loadItems();
			}

			@Override
			protected void onSuccess(List<BaseSearchEntity> items) {
				listView.setAdapter(new BaseSearchAdapter(context, items));
			}

			@Override
			protected void onException(Exception e) {
				ToastUtil.show(context, e.getMessage());
			}
		}.execute();
	}

	public abstract List<BaseSearchEntity> loadItems() throws OperationFailedException, JSONException;

	protected abstract void setupActionBar();
}
