/*
 * Settings screen that dispatches item taps by view id. Password, feedback and logout need a
 * login: without one they open LoginActivity for result with request code 999, and a successful
 * login is passed on as this activity's own RESULT_OK. About and agreement open WebViewActivity
 * with a title and a server URL carrying the user id, or 0 when nobody is logged in. Logout is
 * confirmed through MessageDialog and carried out by LogoutListener.
 */
package com.syritec.lorvibex.set;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseActivity;
import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.my.ForgetActivity;
import com.syritec.lorvibex.my.LoginActivity;
import com.syritec.lorvibex.share.MessageDialog;
import com.syritec.lorvibex.utils.SessionManager;

public class SetActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initLayout() {
		setContentView(R.layout.set);
	}

	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.set_setting);
		// This preferences file holds the saved user and pwd values that LogoutListener blanks on
		// logout.
		preferences = getSharedPreferences("top_student", MODE_PRIVATE);
		findViewById(R.id.tv_password).setOnClickListener(this);
		findViewById(R.id.tv_agreement).setOnClickListener(this);
		findViewById(R.id.tv_feedback).setOnClickListener(this);
		findViewById(R.id.tv_about).setOnClickListener(this);
		findViewById(R.id.tv_share).setOnClickListener(this);
		findViewById(R.id.tv_update).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Read once per click; null means nobody is logged in and sends the protected items to the
		// login screen instead.
		LoginUser login = SessionManager.getInstance().getLogin();
		switch (view.getId()) {
		// With a login, this item opens ForgetActivity; without one, the login screen opens for
		// result.
		case R.id.tv_password: {
			if (login == null)
				startActivityForResult(
						new Intent(SetActivity.this, LoginActivity.class), 999);
			else
				startActivity(new Intent(SetActivity.this,
						ForgetActivity.class));
		}
			break;
		case R.id.tv_feedback: {
			if (login == null)
				startActivityForResult(
						new Intent(SetActivity.this, LoginActivity.class), 999);
			else
				startActivity(new Intent(SetActivity.this,
						FeedBackActivity.class));
		}
			break;
		case R.id.tv_about: {
			Intent intent = new Intent(SetActivity.this, WebViewActivity.class);
			intent.putExtra(
					"title",
					getResources()
							.getString(R.string.set_setting_item_about));
			// Example: with no login the URL ends in user_id=0; with a login it ends in that
			// user's id.
			intent.putExtra(
					"url",
					"http://www.service.example/api_3_2.php?module=about&action=index&user_id="
							+ (login == null ? "0" : SessionManager
									.getInstance().getLogin().user_id));
			startActivity(intent);
		}
			break;
		case R.id.tv_agreement: {
			Intent intent = new Intent(SetActivity.this, WebViewActivity.class);
			intent.putExtra(
					"title",
					getResources().getString(
							R.string.set_setting_item_agreement));
			intent.putExtra("url",
					"http://www.service.example/api_3_2.php?module=user&action=user_help&user_id="
							+ (login == null ? "0" : SessionManager.getInstance().getLogin().user_id));
			startActivity(intent);
		}
			break;
		// With a login, the confirm button logs out, but only after the user accepts the
		// MessageDialog.
		case R.id.btn_confirm: {
			if (login == null)
				startActivityForResult(new Intent(this, LoginActivity.class),
						999);
			else {
				MessageDialog dialog = new MessageDialog(this,
						new LogoutListener(this), true, null);
				dialog.show();
			}
		}
			break;
		}
	}

	/**
	 * Only request 999 with RESULT_OK is handled; any other code or a cancelled login leaves the
	 * result unset. A new empty Intent is passed, so no data from the login screen is forwarded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 999 && resultCode == RESULT_OK)
			setResult(RESULT_OK, new Intent());
	}

}
