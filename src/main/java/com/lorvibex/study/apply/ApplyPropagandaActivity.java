/*
 * Promotional screen. The image and the left button lead into the application section, through
 * login first if the user is not logged in. The right button opens the help web page for the
 * current user id.
 */
package com.lorvibex.study.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.html5.WebActivity;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.login.LoginActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 申请宣传页
 */
@ContentView(R.layout.apply_propaganda_activity)
public class ApplyPropagandaActivity extends BaseActivity {

	@Inject
	private StudyApplication application;
	public static Intent createIntent(Context context) {
		return new Intent(context, ApplyPropagandaActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		propagandaImage.setOnClickListener(this);
	}

	@InjectView(R.id.imageview)
	private ImageView propagandaImage;

	@InjectView(R.id.btn_left)
	private Button leftButton;

	@InjectView(R.id.btn_right)
	private Button rightButton;

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The image falls through to the left button's case, so both act alike.
		case R.id.imageview:
		case R.id.btn_left:
			if(application.isLoggedIn(this)){
				Intent newIntent = new Intent(this, ApplyActivity.class);
				this.startActivity(newIntent);
			}else{
				Intent newIntent = new Intent(this, LoginActivity.class);
				this.startActivity(newIntent);
			}
			// The screen finishes on either branch, so it is gone from the back stack behind
			// ApplyActivity or LoginActivity.
			finish();
			break;
		case R.id.btn_right:
			// Unlike the left path, this keeps the screen open beneath the web page.
			startActivity(WebActivity.newIntent(
					this,
					"http://www.apply.example/app2/index.php?module=help" + "&action=index&user_id=" + AppUserInfo.load(this).getUserId()));
			break;
		default:
			break;
		}
	}
}
