/*
 * Lists the source's problem items, each row showing its question and, when its position is in the
 * opened set, its answer. refresh pulls a fresh ProblemData from the source, collapses every row
 * and redraws. A click toggles that position and redraws. Open state is keyed by position, so it
 * applies only to the data currently loaded.
 */
package com.lorvibex.study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvibex.study.R;
import com.lorvibex.study.consult.ProblemData;

import java.util.HashSet;
import java.util.Set;

/**
 * Common problems, one question a row; tapping a question shows or hides its answer. refresh
 * shows what the source holds now.
 */
public class ProblemListView extends ListView implements AdapterView.OnItemClickListener {

	/** Where the problems come from: their items. */
	public interface Source {
		ProblemData getProblems();
	}

	private Source source;
	private ProblemData problems;
	private final Set<Integer> opened = new HashSet<Integer>();
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			// No rows until refresh has loaded data from a set source.
			return problems == null ? 0 : problems.getItems().size();
		}

		@Override
		public ProblemData getItem(int position) {
			return problems.getItems().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(R.layout.problem_item, parent, false);
			((TextView) view.findViewById(R.id.problem_question)).setText(getItem(position).getQuestion());
			TextView answer = (TextView) view.findViewById(R.id.problem_answer);
			answer.setText(getItem(position).getAnswer());
			// Set on every bind because rows are recycled; a reused view would otherwise keep
			// another row's answer state.
			answer.setVisibility(opened.contains(position) ? VISIBLE : GONE);
			return view;
		}
	};

	public ProblemListView(Context context) {
		this(context, null);
	}

	public ProblemListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	public void setSource(Source source) {
		this.source = source;
	}

	public void refresh() {
		problems = source == null ? null : source.getProblems();
		// Cleared because old positions would point at different items in the new data.
		opened.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// remove returns false when the position was closed, so one call toggles: closed opens,
		// open closes.
		if (!opened.remove(position)) {
			opened.add(position);
		}
		adapter.notifyDataSetChanged();
	}
}
