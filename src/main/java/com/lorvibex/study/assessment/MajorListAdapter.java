/*
 * Feeds an ExpandableListView with programmes as groups and their majors as children. The majors
 * are held in a SparseArray keyed by the programme's position. Group and child rows are plain
 * single-text layouts built by the shared row method.
 */
package com.lorvibex.study.assessment;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

/**
 * Programmes, each opening onto its majors.
 */
public class MajorListAdapter extends BaseExpandableListAdapter {

	private final Activity activity;
	private final List<JSONObject> programs;
	/**
	 * Keyed by group position, for example key 0 holds the majors of programs.get(0).
	 */
	private final SparseArray<List<JSONObject>> majors;

	public MajorListAdapter(Activity activity, List<JSONObject> programs, SparseArray<List<JSONObject>> majors) {
		this.activity = activity;
		this.programs = programs;
		this.majors = majors;
	}

	@Override
	public int getGroupCount() {
		return programs.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<JSONObject> list = majors.get(groupPosition);
		// A programme with no entry in the map shows no children instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return programs.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return majors.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The ids are just positions, which is why hasStableIds below returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_expandable_list_item_1, convertView, parent,
				programs.get(groupPosition).optString("title"));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return row(android.R.layout.simple_list_item_1, convertView, parent,
				majors.get(groupPosition).get(childPosition).optString("title"));
	}

	/**
	 * A recycled convertView is reused as it is; only its text1 is reset, so both layouts used
	 * must have text1.
	 */
	private View row(int layout, View convertView, ViewGroup parent, String text) {
		View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(layout, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(text);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable or the list would not deliver taps to ChildClickListener.
		return true;
	}
}
