/*
 * Lists each exam with the user's score and opens an editor for the tapped exam. Every onResume
 * sends the examList request, so the list is fetched on first show and again after the editor
 * returns. Each answer rebuilds two parallel lists, the parsed scores and the text rows the
 * adapter displays, kept at the same index so a tap position picks the matching score.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorvibex.study.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试成绩: the exams with the user's scores (apply.php?inf=examList); a tap edits an exam's
 * scores in ModifyScoreActivity, and the list is loaded again when it returns.
 */
public class ExamScoreFragment extends SectionFragment implements AdapterView.OnItemClickListener {

	private static final int LOADED = 1;

	/**
	 * scores and rows grow together, so index i in one matches index i in the other.
	 */
	private final List<UserScore> scores = new ArrayList<UserScore>();
	private final List<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_examscore_fragment, container, false);
		ListView listView = (ListView) view.findViewById(R.id.exam_list);
		adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		send("/app/diy/apply.php", "examList", userParameters(), LOADED);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ModifyScoreActivity.class);
		intent.putExtra("UserScore", scores.get(position));
		// The tapped position doubles as the request code.
		startActivityForResult(intent, position);
	}

	@Override
	void onAnswer(int code, JSONObject json) throws JSONException {
		// Read before clearing, so a missing result throws and leaves the old rows shown.
		JSONArray result = json.getJSONArray("result");
		scores.clear();
		rows.clear();
		for (int i = 0; i < result.length(); i++) {
			UserScore score = new UserScore(result.getJSONObject(i));
			scores.add(score);
			// An empty score reads as 未填写; an exam named A with score 7 shows as A：7.
			rows.add(score.examName + (StringUtils.isEmpty(score.mustScore) ? "：未填写" : "：" + score.mustScore));
		}
		adapter.notifyDataSetChanged();
	}
}
