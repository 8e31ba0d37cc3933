/*
 * Loads the picker's choices for one list index in the background and turns each JSON element into
 * an entity. It stores the list on MasterCommonListActivity and sets up its list; a failure shows
 * a toast.
 */
package com.lorvibex.study.master;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import roboguice.util.RoboAsyncTask;

/**
 * Loads the choices of the picker: 0 countries, 1 cities, 2 officers' apply types, 3 experts'
 * apply types, 4 education levels.
 */
class LoadListTask extends RoboAsyncTask<List<MasterCommonListEntity>> {

	@Inject
	ServerModule mStub;
	private final MasterCommonListActivity activity;
	/**
	 * This index is passed unchanged to getSelectList to choose which list is fetched.
	 */
	private final int selectIndex;

	LoadListTask(Context context, MasterCommonListActivity activity, int selectIndex) {
		super(context);
		this.activity = activity;
		this.selectIndex = selectIndex;
	}

	@Override
	public List<MasterCommonListEntity> call() throws Exception {
		JSONArray array = mStub.getSelectList(selectIndex);
		List<MasterCommonListEntity> list = new ArrayList<MasterCommonListEntity>();
		for (int i = 0; i < array.length(); i++) {
			// getJSONObject throws for an element that is not an object. That fails the whole load
			// into onException, unlike the optJSONObject parsers elsewhere.
			JSONObject json = array.getJSONObject(i);
			MasterCommonListEntity entity = new MasterCommonListEntity();
			// title becomes the shown label and id is kept as the entity's text. For example, an
			// element with id 5 gives the text "5", because optString converts the number.
			entity.setLabel(json.optString("title"));
			entity.setText(json.optString("id"));
			list.add(entity);
		}
		return list;
	}

	@Override
	protected void onSuccess(List<MasterCommonListEntity> list) {
		// entities is assigned before setupList runs. ListItemClickListener later indexes this
		// same list by the tapped position.
		activity.entities = list;
		activity.setupList();
	}

	@Override
	protected void onException(Exception e) {
		ToastUtil.show(context, e.getMessage());
	}
}
