/*
 * Shows one block of application-detail text. The title and an integer "type" come from the
 * launching intent, and type 0, 1 or 2 selects one of three string resources.
 */
package com.lorvibex.study.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.InjectView;

/**
 * 申请详情
 */

@SuppressWarnings("deprecation")
public class PgfsDetailActivity extends BaseActivity2 {

	/** Resources */
	@Inject
	Resources resources;
	@InjectView(R.id.pgfs_detatil_text)
	TextView detailText;

	/**
	 * Filled from the intent before initTitleBar runs, because the action bar is built from this
	 * field.
	 */
	String title = "";
	/**
	 * This stays -1 when the intent has no "type" extra, and then no text is set.
	 */
	int type = -1;

	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pgfsdetail);

		intent = getIntent();
		title = intent.getStringExtra("title");
		type = intent.getIntExtra("type", -1);

		initTitleBar();

		// Any type other than 0, 1 or 2 leaves the view with the text from its layout.
		if (type == 0) {
			detailText.setText(resources.getString(R.string.apply_diyapply));
		} else if (type == 1) {
			detailText.setText(resources.getString(R.string.apply_nomarapply));
		} else if (type == 2) {
			detailText.setText(resources.getString(R.string.apply_betterapply));
		}
	}

	/**
	 * 初始化Title
	 */
	private void initTitleBar() {
		ActionBarHelper.setup(this, getSupportActionBar(),
				resources.getDrawable(R.drawable.back), title,
				resources.getDrawable(R.drawable.phone));
	}

}
