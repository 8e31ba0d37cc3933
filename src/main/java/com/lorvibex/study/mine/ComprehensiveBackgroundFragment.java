/*
 * Shows the five background lists from the server and lets the user add or open an entry. Each
 * section is known by its index, from, which lines up ADD_BUTTONS, LISTS and KEYS and picks the
 * item type in newItem and parseItem. Index 5 is the traits button, which has no list. The lists
 * are fetched on every resume and rebuilt from the answer.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvibex.study.R;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 综合背景: the user's competitions, activities, hobbies, research and work (apply.php?inf=
 * getUserBackground), each section with an add button, and the traits. Adding or tapping an entry
 * opens AddCompreItemActivity with the section (from) and the entry (item); the lists are loaded
 * again when the screen comes back.
 */
public class ComprehensiveBackgroundFragment extends SectionFragment implements View.OnClickListener {

	/**
	 * Request code of the background fetch. onAnswer does not check it.
	 */
	private static final int LOADED = 1;
	private static final int[] ADD_BUTTONS = { R.id.compre_add_competition, R.id.compre_add_activity,
			R.id.compre_add_hobby, R.id.compre_add_research, R.id.compre_add_work, R.id.compre_features };
	private static final int[] LISTS = { R.id.compre_competition_list, R.id.compre_activity_list,
			R.id.compre_hobby_list, R.id.compre_research_list, R.id.compre_work_list };
	/**
	 * Keys in the answer's result object, in the same order as LISTS.
	 */
	private static final String[] KEYS = { "competion", "activities", "hobbies", "research", "works" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_compre_fragment, container, false);
		for (int id : ADD_BUTTONS) {
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the lists are rebuilt after coming back from
		// AddCompreItemActivity.
		send("/app/diy/apply.php", "getUserBackground", userParameters(), LOADED);
	}

	@Override
	public void onClick(View v) {
		// Add buttons are matched by their index. For the traits button from is 5 and newItem
		// gives null, so the screen opens with no item extra.
		for (int from = 0; from < ADD_BUTTONS.length; from++) {
			if (v.getId() == ADD_BUTTONS[from]) {
				open(from, newItem(from));
				return;
			}
		}
		// A row of an entry carries its section and entry as tags.
		open((Integer) v.getTag(R.id.compre_features), (Parcelable) v.getTag());
	}

	private void open(int from, Parcelable item) {
		Intent intent = new Intent(getActivity(), AddCompreItemActivity.class);
		intent.putExtra("from", from);
		if (item != null) {
			intent.putExtra("item", (Serializable) item);
		}
		startActivity(intent);
	}

	private Parcelable newItem(int from) {
		switch (from) {
		case 0:
			return new CompetionItem();
		case 1:
			return new ActivitiesItem();
		case 2:
			return new HobbiesItem();
		case 3:
			// Research and work items start with every constructor argument empty, thirteen and
			// ten strings.
			return new ResearchsItem("", "", "", "", "", "", "", "", "", "", "", "", "");
		case 4:
			return new WorksItem("", "", "", "", "", "", "", "", "", "");
		default:
			return null;
		}
	}

	private Parcelable parseItem(int from, JSONObject json) throws JSONException {
		switch (from) {
		case 0:
			return new CompetionItem(getActivity(), json);
		case 1:
			return new ActivitiesItem(getActivity(), json);
		case 2:
			return new HobbiesItem(getActivity(), json);
		case 3:
			return new ResearchsItem(getActivity(), json);
		default:
			return new WorksItem(getActivity(), json);
		}
	}

	private String describe(int from, JSONObject json) {
		switch (from) {
		case 0:
			// optString gives empty text for a missing key, so the separators remain: subject A,
			// level B and no award give A, separator, B, separator.
			return json.optString("subject_title") + "　" + json.optString("level_title") + "　"
					+ json.optString("awards_title");
		case 1:
			return json.optString("activities_title") + "　" + json.optString("grade_title");
		case 2:
			return json.optString("hob_title") + "　" + json.optString("grade_title");
		case 3:
			return json.optString("cat_title") + "　" + json.optString("title");
		default:
			return json.optString("title") + "　" + json.optString("work_title");
		}
	}

	@Override
	void onAnswer(int code, JSONObject json) throws JSONException {
		// getJSONObject throws when result is missing, while a missing section array gives null
		// and leaves that list empty.
		JSONObject result = json.getJSONObject("result");
		for (int from = 0; from < LISTS.length; from++) {
			ViewGroup list = (ViewGroup) getView().findViewById(LISTS[from]);
			// Old rows are removed first so each resume does not add duplicates.
			list.removeAllViews();
			JSONArray items = result.optJSONArray(KEYS[from]);
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject entry = items.getJSONObject(i);
				TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.mine_compre_row, list,
						false);
				row.setText(describe(from, entry));
				// The entry is the plain tag, and the section index is stored under the
				// compre_features key, which onClick reads to reopen the entry.
				row.setTag(parseItem(from, entry));
				row.setTag(R.id.compre_features, from);
				row.setOnClickListener(this);
				list.addView(row);
			}
		}
	}
}
