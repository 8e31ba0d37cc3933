/*
 * Shows a university's appraisal and lets the user submit a five-part rating with a comment.
 * onCreate titles the action bar from the university entity, hooks up the submit button, reads the
 * current user info and starts LoadAppraiseTask with this activity. The package-visible
 * showBaseAppraise, showAllAppraise and showComments fill the header rows and the comment list
 * from the lists passed in. Submitting reads the five rating bars and the text box into
 * SubmitAppraiseTask, and resetForm puts those inputs back to empty.
 */
package com.lorvibex.study.university;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.university_appriase_header)
public class UniversityAppriase extends BaseActivity {

	@InjectView(R.id.base_appriase_layout)
	private LinearLayout baseAppraiseLayout;

	@InjectView(R.id.all_appriase_layout)
	private LinearLayout allAppraiseLayout;

	@InjectView(R.id.comment_list)
	private ListView commentList;

	@InjectView(R.id.submit_comment_btn)
	private View submitCommentBtn;

	@InjectView(R.id.comment_edit)
	private EditText commentEdit;

	@InjectView(R.id.rt1)
	private RatingBar ratingBar1;

	@InjectView(R.id.rt2)
	private RatingBar ratingBar2;

	@InjectView(R.id.rt3)
	private RatingBar ratingBar3;

	@InjectView(R.id.rt4)
	private RatingBar ratingBar4;

	@InjectView(R.id.rt5)
	private RatingBar ratingBar5;

	@InjectView(R.id.scrollview_appraise)
	ScrollView scrollView;
	/**
	 * The key differs in case from the "UniversityDetailEntity" key used by
	 * UniversityApplyActivity; it must match this class's createIntent.
	 */
	@InjectExtra("universityDetailEntity")
	UniversityDetailEntity universityDetail;
	@Inject
	private StudyApplication application;

	@Inject
	ServerModule mStub;

	AppUserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		submitCommentBtn.setOnClickListener(this);
		userInfo = application.getUserInfo(this);
		new LoadAppraiseTask(this, this).execute();
	}

	public static Intent createIntent(Context context,
			UniversityDetailEntity detailEntity) {
		Intent intent = new Intent(context, UniversityAppriase.class);
		intent.putExtra("universityDetailEntity", detailEntity);
		return intent;
	}

	protected void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		Drawable leftDrawable = getResources().getDrawable(R.drawable.back);
		Drawable rightDrawable = getResources().getDrawable(R.drawable.phone);
		ActionBarHelper.setup(this, actionBar, leftDrawable,
				universityDetail.getTitle() + "远帆评价", rightDrawable);
	}

	/**
	 * Labels and infoList are paired by index, so infoList needs at least three entries or get(i)
	 * throws IndexOutOfBoundsException; extra entries are ignored.
	 */
	void showBaseAppraise(List<String> infoList) {
		List<String> nameList = new ArrayList<String>();
		nameList.add("整体评价：");
		nameList.add("学校评级：");
		nameList.add("学校定位：");

		// Clearing first means a second call replaces the rows instead of appending another set.
		baseAppraiseLayout.removeAllViews();
		TextView nameText;
		TextView valueText;
		View item;
		for (int i = 0; i < nameList.size(); i++) {
			item = LayoutInflater.from(this).inflate(
					R.layout.university_appriase_header_item, null);
			nameText = (TextView) item.findViewById(R.id.appriase_name);
			valueText = (TextView) item.findViewById(R.id.appriase_value);
			nameText.setText(nameList.get(i));
			valueText.setText(infoList.get(i));
			baseAppraiseLayout.addView(item);
		}
	}

	/**
	 * The same pairing as the base rows, but with five labels, so infoList needs at least five
	 * entries.
	 */
	void showAllAppraise(List<String> infoList) {
		List<String> nameList = new ArrayList<String>();
		nameList.add("教学质量：");
		nameList.add("研究能力：");
		nameList.add("综合环境：");
		nameList.add("生源质量：");
		nameList.add("品牌价值：");

		allAppraiseLayout.removeAllViews();
		TextView nameText;
		TextView valueText;
		View item;
		for (int i = 0; i < nameList.size(); i++) {
			item = LayoutInflater.from(this).inflate(
					R.layout.university_appriase_header_item, null);
			nameText = (TextView) item.findViewById(R.id.appriase_name);
			valueText = (TextView) item.findViewById(R.id.appriase_value);
			nameText.setText(nameList.get(i));
			valueText.setText(infoList.get(i));
			allAppraiseLayout.addView(item);
		}

	}

	/**
	 * Each call installs a new adapter, replacing the previous list contents.
	 */
	final void showComments(List<AppraiseComment> commentList) {
		this.commentList.setAdapter(new AppraiseCommentAdapter(this,
				commentList));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit_comment_btn:
			submitComment();
			break;
		default:
			break;
		}
	}

	private void submitComment() {
		// Each star rating is scaled by 20, so 3.5 stars become 70.
		float value1 = ratingBar1.getRating() * 20f;
		float value2 = ratingBar2.getRating() * 20f;
		float value3 = ratingBar3.getRating() * 20f;
		float value4 = ratingBar4.getRating() * 20f;
		float value5 = ratingBar5.getRating() * 20f;
		// The text is sent as typed, and may be empty.
		String comment = commentEdit.getText().toString();
		new SubmitAppraiseTask(this, this, value1, value2, value3, value4,
				value5, comment).execute();
	}

	/**
	 * Clears every input that submitComment reads, so the next submission starts from zero stars
	 * and an empty comment.
	 */
	public void resetForm() {
		ratingBar1.setRating(0f);
		ratingBar2.setRating(0f);
		ratingBar3.setRating(0f);
		ratingBar4.setRating(0f);
		ratingBar5.setRating(0f);
		commentEdit.setText("");
	}

}
