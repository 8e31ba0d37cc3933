package com.lorvibex.study.mine;

import android.app.Activity;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * One subject of an exam with the row where its score is typed.
 */
public class ScoreItem {

	String subjectId;
	ScoreView scoreView;

	public ScoreItem(JSONObject json, Activity activity, String type) {
		subjectId = json.optString("id");
		scoreView = new ScoreView(activity, json.optString("title"), json.optString("score"));
	}

	/**
	 * The subject's name and its score box.
	 */
	static class ScoreView extends LinearLayout {

		private final EditText scoreEdit;

		ScoreView(Activity activity, String title, String score) {
			super(activity);
			setOrientation(HORIZONTAL);
			TextView titleView = new TextView(activity);
			titleView.setText(title);
			addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			scoreEdit = new EditText(activity);
			scoreEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			scoreEdit.setText(score);
			addView(scoreEdit, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}

		/** The typed score, NaN when the box holds no number. */
		float getScore() {
			try {
				return Float.parseFloat(scoreEdit.getText().toString());
			} catch (NumberFormatException e) {
				return Float.NaN;
			}
		}
	}
}
