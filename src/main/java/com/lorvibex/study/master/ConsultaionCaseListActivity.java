/*
 * Hosts an ExpertCaseFragment for one counsellor id in the container view, with the name extra as
 * the action bar title. Callers build the Intent with createIntent, whose extra keys match the
 * InjectExtra fields.
 */
package com.lorvibex.study.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

/**
 * A counsellor's success cases, under the title given.
 */
@ContentView(R.layout.base_fragment_activity)
public class ConsultaionCaseListActivity extends BaseActivity2 {

	@InjectExtra("id")
	private String counselorId;
	@InjectExtra("name")
	private String name;

	/**
	 * Puts both extras under the keys the InjectExtra fields read, "id" and "name".
	 */
	public static Intent createIntent(Context context, String id, String name) {
		return new Intent(context, ConsultaionCaseListActivity.class).putExtra("id", id).putExtra("name", name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passes the back and phone drawables and the counsellor name to the shared action bar
		// setup.
		ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back), name,
				getResources().getDrawable(R.drawable.phone));
		// Because this uses replace, a fragment restored after recreation is swapped out rather
		// than a second one being stacked in the container.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, ExpertCaseFragment.newInstance(counselorId))
				.commit();
	}
}
