/*
 * Shows each common problem in the platform's two-line row layout, with the question on the first
 * line and the answer on the second.
 */
package com.lorvibex.study.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvibex.study.consult.ProblemData;

import java.util.List;

/**
 * Common questions: the question, and its answer below.
 */
public class QuestionAdapter extends ArrayAdapter<ProblemData> {

	public QuestionAdapter(Context context, List<ProblemData> questions) {
		// text1 is the field ArrayAdapter fills with toString; getView then overwrites it, so the
		// toString text never shows.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, questions);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		ProblemData question = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(question.getQuestion());
		((TextView) view.findViewById(android.R.id.text2)).setText(question.getAnswer());
		return view;
	}
}
