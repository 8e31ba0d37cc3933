package com.lorvibex.study.mine;

import android.content.Context;

import java.util.List;

/**
 * The entries of the chosen category, in the right-hand list of the two-level picker.
 */
public class SubjectAdapter extends ClassAdapter {

	public SubjectAdapter(Context context, List<ClassItem> items) {
		super(context, items);
	}
}
