/*
 * Builds a university search form. Four labels open picker screens for country, major, degree and
 * ranking with request codes 1 to 4. onActivityResult stores each chosen id and shows its label,
 * and the search button passes every id to UniversityListActivity. Typing goes to
 * SearchTextWatcher. Back and home first clear any typed text and close the screen only when the
 * text is already empty.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.search_university_activity)
public class SearchUniversityActivity extends BaseActivity {

	@Inject
	ServerModule mStub;
	@InjectView(R.id.country_text)
	private TextView countryText;
	@InjectView(R.id.zhuanye_text)
	private TextView majorText;
	@InjectView(R.id.xueli_text)
	private TextView degreeText;
	@InjectView(R.id.pingji_text)
	private TextView rankText;
	@InjectView(R.id.search_result_listview)
	ListView resultList;
	@InjectView(R.id.search_edit)
	private EditText searchEdit;
	@InjectView(R.id.search_btn)
	private View searchButton;

	/**
	 * Every id starts as "", so a search with nothing picked sends empty strings, not nulls.
	 */
	private String majorSmallId = "";
	private String rankId = "";
	private String countryTypeId = "";
	private String countrySmallId = "";
	private String degreeId = "";
	private String extraId = "";
	private String majorTypeId = "";

	/**
	 * The watcher is created with this activity while the object is being built, and
	 * setupListeners registers it.
	 */
	TextWatcher textWatcher = new SearchTextWatcher(this);

	public static Intent newIntent(Context packageContext) {
		Intent intent = new Intent(packageContext, SearchUniversityActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();

		setupListeners();
	}

	private void setupListeners() {
		rankText.setOnClickListener(this);
		majorText.setOnClickListener(this);
		degreeText.setOnClickListener(this);
		countryText.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		searchEdit.addTextChangedListener(textWatcher);
	}

	private void setupActionBar() {
		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		Drawable back = getResources().getDrawable(R.drawable.back);
		Drawable phone = getResources().getDrawable(R.drawable.phone);
		ActionBarHelper.setup(this, actionBar, back, "大学搜索", phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			// The ids are passed in a fixed order that must match
			// UniversityListActivity.newIntent's parameters.
			Intent intent = UniversityListActivity.newIntent(this, countryTypeId, countrySmallId, majorTypeId, majorSmallId, rankId, degreeId, extraId);
			startActivity(intent);
			break;
		case R.id.country_text:
			Intent country = new Intent(this, CountryListActivity.class);
			// The request codes 1 to 4 select the branches of onActivityResult: 1 is country, 2 is
			// major, 3 is degree and 4 is ranking.
			startActivityForResult(country, 1);
			break;
		case R.id.zhuanye_text:
			Intent major = new Intent(this, ZhuanYeListActivity.class);
			startActivityForResult(major, 2);
			break;
		case R.id.xueli_text:
			Intent degree = new Intent(this, UniversityEducationSearchActivity.class);
			startActivityForResult(degree, 3);
			break;
		case R.id.pingji_text:
			Intent rank = new Intent(this, UniversityScoreSearchActivity.class);
			startActivityForResult(rank, 4);
			break;
		case R.id.actionbar_home_btn:
			// The first press with text in the box only clears it. For example, "abc" becomes "",
			// and the next press finishes.
			if (!"".equals(searchEdit.getText().toString())) {
				searchEdit.setText("");
			} else {
				finish();
			}
			break;
		case R.id.actionbar_next_step:
			// ACTION_CALL places the call straight away instead of opening the dialer, which needs
			// the CALL_PHONE permission.
			Intent callPhoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
			startActivity(callPhoneIntent);
			break;

		}
	}
	
	@Override
	public void onBackPressed() {
		if (!"".equals(searchEdit.getText().toString())) {
			searchEdit.setText("");
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and unknown codes leave every stored id and label unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null) {
				String countryTypeId = data.getStringExtra("typeId");
				String countryTypeName = data.getStringExtra("typeName");
				String countrySmallId = data.getStringExtra("smallId");
				String countrySmallName = data.getStringExtra("smallName");
				// The label reads "typeName/smallName". A missing extra is null and shows up as
				// the text "null" because of string concatenation.
				countryText.setText(countryTypeName + "/" + countrySmallName);
				// The locals shadow the fields of the same name, so this. is needed to store them.
				this.countryTypeId = countryTypeId;
				this.countrySmallId = countrySmallId;
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			if (data != null) {
				String majorTypeId = data.getStringExtra("typeId");
				String majorTypeName = data.getStringExtra("typeName");
				String majorSmallId = data.getStringExtra("smallId");
				String majorSmallName = data.getStringExtra("smallName");
				majorText.setText(majorTypeName + "/" + majorSmallName);
				this.majorTypeId = majorTypeId;
				this.majorSmallId = majorSmallId;
			}
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			if (data != null) {
				// Codes 3 and 4 expect a BaseSearchEntity under "baseEntity". The cast and
				// getTitle assume that extra is present.
				BaseSearchEntity entity = (BaseSearchEntity) data.getSerializableExtra("baseEntity");
				degreeText.setText(entity.getTitle());
				degreeId = entity.getId();
			}
		} else if (requestCode == 4 && resultCode == RESULT_OK) {
			if (data != null) {
				BaseSearchEntity entity = (BaseSearchEntity) data.getSerializableExtra("baseEntity");
				rankText.setText(entity.getTitle());
				rankId = entity.getId();
			}
		}
	}

}
