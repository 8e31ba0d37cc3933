/*
 * Fills the edit form from the user info the application holds. When the action bar's next-step
 * button is tapped, it reads the fields back and sends them in one server call on a background
 * task. The userInfo field loaded in onCreate supplies the user id for that call, so save must not
 * run before onCreate. On success the returned info replaces the stored copy, RESULT_OK is set and
 * the screen closes. On failure the exception's message is toasted and the form stays open for
 * another try.
 */
package com.lorvibex.study.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;
import roboguice.util.RoboAsyncTask;

/**
 * 修改个人信息: QQ, name, sex, birthday and address, saved through the server; the screen then
 * closes and PersonalInfo shows the saved info. Group 3 has no address, as in PersonalInfo.
 */
@ContentView(R.layout.personal_info_modify)
public class PersonalInfoModify extends BaseActivity {

	@Inject
	private StudyApplication application;
	@Inject
	ServerModule mStub;

	@InjectView(R.id.pim_qq)
	private EditText qqEdit;
	@InjectView(R.id.pim_realname)
	private EditText realNameEdit;
	@InjectView(R.id.pim_sex)
	private RadioGroup sexGroup;
	@InjectView(R.id.pim_birthday)
	private EditText birthdayEdit;
	@InjectView(R.id.pim_address)
	private EditText addressEdit;
	@InjectView(R.id.address_layout)
	private View addressLayout;

	private AppUserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back), "修改个人信息", "保存");
		userInfo = application.getUserInfo(this);
		qqEdit.setText(userInfo.getQq());
		realNameEdit.setText(userInfo.getRealName());
		// A stored sex of null or anything but "1" checks the female button, so a later save sends
		// "2" unless the user changes it.
		sexGroup.check("1".equals(userInfo.getSex()) ? R.id.pim_sex_male : R.id.pim_sex_female);
		birthdayEdit.setText(userInfo.getBirthday());
		addressEdit.setText(userInfo.getAddress());
		// This only hides the row: addressEdit still holds the stored address, and save still
		// sends it to the server.
		if (userInfo.getGroupId() == 3) {
			addressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_next_step) {
			save();
		} else {
			super.onClick(v);
		}
	}

	private void save() {
		final String qq = qqEdit.getText().toString();
		final String realName = realNameEdit.getText().toString();
		final String sex = sexGroup.getCheckedRadioButtonId() == R.id.pim_sex_male ? "1" : "2";
		final String birthday = birthdayEdit.getText().toString();
		final String address = addressEdit.getText().toString();
		new RoboAsyncTask<AppUserInfo>(this) {
			@Override
			public AppUserInfo call() throws Exception {
				return mStub.updateUserInfo(userInfo.getUserId(), qq, realName, sex, birthday, address);
			}

			@Override
			protected void onSuccess(AppUserInfo user) {
				// Stores the server's returned copy, not the typed values, so later screens read
				// whatever the server sent back.
				user.save(context);
				ToastUtil.show(context, "保存成功");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			protected void onException(Exception e) {
				ToastUtil.show(context, e.getMessage());
			}
		}.execute();
	}
}
