/*
 * Shows one university's details, loaded from the id extra, and routes to its sub-screens.
 * onCreate sets up an action bar with a favorite icon, registers this activity as the click
 * listener for every button and the gallery, then starts LoadUniversityDetailTask. The detail and
 * favorited fields are package-visible, and bindDetail and updateFavoriteIcon turn them into
 * views. In onClick, screens that need the full entity do nothing until detail is set, while those
 * that need only the id open at once. The gallery's selection keeps the row of indicator dots in
 * step with the shown photo.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.api.task.CollectTask;
import com.lorvibex.study.api.task.CancelListener;
import com.lorvibex.study.api.task.CancelTask;
import com.lorvibex.study.api.task.CollectListener;
import com.lorvibex.study.api.task.DetailCallback;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.consult.CommonProblemActivity;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.master.MasterActivity;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import org.apmem.tools.layouts.FlowLayout;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.university_info_layout)
public class UniversityDetailActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener {
	/**
	 * Written by createIntent; the rank, case, FAQ, master and favorite actions use it directly,
	 * so they work before the detail arrives.
	 */
	@InjectExtra("universityId")
	String universityId;
	@InjectView(R.id.country_text)
	private TextView countryText;

	@InjectView(R.id.sheng_text)
	private TextView provinceText;

	@InjectView(R.id.shi_text)
	private TextView cityText;

	@InjectView(R.id.umber_stundet_text)
	private TextView studentCountText;

	@InjectView(R.id.value_text)
	private TextView valueText;

	@InjectView(R.id.mark_layout)
	private FlowLayout markLayout;
	@InjectView(R.id.shengqing_benke_btn)
	private View bachelorBtn;
	@InjectView(R.id.shengqing_yanbo_btn)
	private View masterApplyBtn;
	@Inject
	ServerModule mStub;
	@InjectView(R.id.apprise_socre_btn)
	private View appraiseBtn;
	@InjectView(R.id.raider_btn)
	private View raiderBtn;
	@InjectView(R.id.surver_btn)
	private View surveyBtn;
	@InjectView(R.id.rank_btn)
	private View rankBtn;
	@InjectView(R.id.case_btn)
	private View caseBtn;
	@InjectView(R.id.faq_btn)
	private View faqBtn;
	@InjectView(R.id.master_btn)
	private View masterBtn;
	@InjectView(R.id.university_gallery)
	private Gallery gallery;
	@InjectView(R.id.img_cicle_layout)
	private LinearLayout indicatorLayout;
	@InjectView(R.id.marjor_count_tv)
	private TextView majorCountText;
	@InjectView(R.id.gra_count_tv)
	private TextView graduateCountText;

	/**
	 * The number of photos, set in bindDetail; it stays 0 when there are none.
	 */
	private int bannerCount;

	/**
	 * Null until loaded, which the guards in onClick and bindDetail check.
	 */
	UniversityDetailEntity detail;

	/**
	 * Chooses between collect and cancel in onClick and picks the icon in updateFavoriteIcon; this
	 * class only reads it.
	 */
	boolean favorited;

	/**
	 * Each listener object is built with this activity.
	 */
	DetailCallback detailListener = new DetailLoadedHandler(this);

	CollectListener favoriteListener = new FavoriteListener(this);
	CancelListener unfavoriteListener = new UnfavoriteListener(this);
	@Inject
	private StudyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		bindClickListeners();
		new LoadUniversityDetailTask(this, this).execute();
	}

	private void bindClickListeners() {
		bachelorBtn.setOnClickListener(this);
		masterApplyBtn.setOnClickListener(this);
		appraiseBtn.setOnClickListener(this);
		surveyBtn.setOnClickListener(this);
		raiderBtn.setOnClickListener(this);
		rankBtn.setOnClickListener(this);
		caseBtn.setOnClickListener(this);
		faqBtn.setOnClickListener(this);
		masterBtn.setOnClickListener(this);
		gallery.setOnItemSelectedListener(this);
	}

	protected void setupActionBar() {
		ActionBarHelper.setup(this, getSupportActionBar(), getResources()
				.getDrawable(R.drawable.back), "大学详细",
				getResources().getDrawable(R.drawable.shoucang));
	}

	public static Intent createIntent(Context context, String universityId) {
		Intent intent = new Intent(context, UniversityDetailActivity.class);
		intent.putExtra("universityId", universityId);
		return intent;
	}

	@Override
	public void onClick(View v) {
		// BaseActivity.onClick is not called, so the action bar's home and next-step buttons are
		// handled in this switch.
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			// A null or empty user id means no login, so the user goes to the login screen and no
			// favorite task starts.
			String userId = application.getUserInfo(this).getUserId();
			if (userId == null || "".equals(userId)) {
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			if (userId != null && !"".equals(userId)) {
				// The current favorite state picks the task: CollectTask when not favorited,
				// CancelTask otherwise, each with the university id, user id and the literal 2.
				if (!favorited) {
					new CollectTask(this, universityId, userId, 2,
							favoriteListener).execute();
				} else {
					new CancelTask(this, universityId, userId, 2,
							unfavoriteListener).execute();
				}
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.apprise_socre_btn:
			if (detail == null)
				break; // not loaded yet: this and the apply, survey and guide screens need the detail
			startActivity(UniversityAppriase.createIntent(this, detail));
			break;
		case R.id.shengqing_benke_btn:
			if (detail == null)
				break;
			startActivity(UniversityApplyActivity.createIntent(this, detail,
					null));
			break;
		case R.id.shengqing_yanbo_btn:
			if (detail == null)
				break;
			startActivity(UniversityMarstApplyActivity.newIntent(this, detail));
			break;
		case R.id.surver_btn:
			if (detail == null)
				break;
			startActivity(UniversitySurverActivity.newIntent(this, detail));
			break;
		case R.id.rank_btn:
			// Rank, cases and FAQ need only the id, so they have no detail check.
			startActivity(UniversityRankActivity.newIntent(this, universityId));
			break;
		case R.id.raider_btn:
			if (detail == null)
				break;
			startActivity(UniversityRaiderActivity.newIntent(this, detail));
			break;
		case R.id.case_btn:
			startActivity(SuccessCaseActivity.newIntent(this, universityId));
			break;
		case R.id.faq_btn:
			startActivity(CommonProblemActivity.createIntent(this, universityId));
			break;
		case R.id.master_btn:
			Intent intent = MasterActivity.createIntent(this, 1);
			// Sends the university's id, so it opens before detail has loaded as well.
			intent.putExtra("uni_id", universityId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing until detail is set, then fills the title, location, interest count, counts,
	 * labels and, if there are photos, the gallery.
	 */
	public void bindDetail() {
		if (detail == null)
			return;
		setTitleText(detail.getTitle());

		countryText.setText(detail.getCountryTitle());
		provinceText.setText(detail.getProvinceTitle());
		cityText.setText(detail.getCityTitle());
		// Visits是关注热度，非学生人数
		studentCountText.setText(getResources().getString(
				R.string.unversity_interest_format, detail.getVisits()));
		valueText.setText(detail.getOverallEvaluation());

		// The counts are strings that default to "0" in the entity, so a value "12" shows as
		// "12个本科专业及入学要求".
		majorCountText.setText(detail.getMajorCount() + "个本科专业及入学要求");
		graduateCountText.setText(detail.getGraduateCount() + "所研究院详细申请条件");

		// The label views are rebuilt from scratch, so binding again does not duplicate them.
		markLayout.removeAllViews();
		LinearLayout item;
		TextView labelText;
		for (String label : detail.getLabels()) {
			item = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.lable_text, null);
			labelText = (TextView) item.findViewById(R.id.text1);
			labelText.setText(label);
			markLayout.addView(item);
		}

		// With no photos the gallery and indicators are left untouched and bannerCount stays 0.
		if (detail.getPhotos() != null && detail.getPhotos().size() > 0) {
			gallery.setAdapter(new BannerAdapter(this, detail.getPhotos()));
			bannerCount = detail.getPhotos().size();
			updateIndicators();
		}

	}

	/**
	 * Expects the view with id actionbar_title_layout inside the action bar's custom view to be a
	 * TextView.
	 */
	private void setTitleText(String title) {
		TextView titleText = (TextView) getSupportActionBar().getCustomView()
				.findViewById(R.id.actionbar_title_layout);
		titleText.setText(title);
	}

	/**
	 * The next-step view in the custom action bar is the favorite icon, so its image follows
	 * favorited.
	 */
	public void updateFavoriteIcon() {
		ImageView shoucangIcon = (ImageView) getSupportActionBar().getCustomView()
				.findViewById(R.id.actionbar_next_step);
		if (favorited) {
			shoucangIcon.setImageResource(R.drawable.yishoucang);
		} else {
			shoucangIcon.setImageResource(R.drawable.shoucang);
		}
	}

	/**
	 * Adds one dot per photo with the first marked selected; the bannerCount != 1 condition means
	 * a single photo gets no dots. For example, 3 photos give 3 dots.
	 */
	private void updateIndicators() {
		ImageView indicator;
		indicatorLayout.removeAllViews();
		for (int i = 0; i < bannerCount && bannerCount != 1; i++) {
			indicator = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 0, 10, 0);

			indicator.setLayoutParams(params);
			if (i == 0) {
				indicator.setImageResource(R.drawable.img_cicle_selected);
			} else {
				indicator.setImageResource(R.drawable.img_cicle_unselect);
			}

			indicatorLayout.addView(indicator);
		}
	}

	/**
	 * position % bannerCount maps the gallery position to a dot, so position 4 with 3 photos
	 * lights dot 1. With no dots the loop does nothing.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			if (i == (position % bannerCount)) {
				ImageView img = (ImageView) indicatorLayout.getChildAt(i);
				img.setImageResource(R.drawable.img_cicle_selected);
			} else {
				ImageView img = (ImageView) indicatorLayout.getChildAt(i);
				img.setImageResource(R.drawable.img_cicle_unselect);
			}
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
