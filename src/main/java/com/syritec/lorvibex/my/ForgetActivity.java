/*
 * Handles the password-reset screen. Both buttons first require a phone number. The code button
 * asks the server to send a verification code. The submit button checks the code and both password
 * fields in order, then sends a change_pwd request, adding the user id when a session exists.
 * Server replies go to ForgetErrorCallback for the code request and to ForgetSuccessCallback for
 * the reset.
 */
package com.syritec.lorvibex.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseActivity;
import com.syritec.lorvibex.bean.Base;
import com.syritec.lorvibex.utils.SessionManager;

import java.net.URLEncoder;

/**
 * Forget Activity
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {
	private EditText phoneEdit,
		newPasswordEdit,
		confirmPasswordEdit,
			codeEdit;

	/**
	 * The ids looked up here belong to the layout set in initLayout, which must already be in
	 * place when this runs.
	 */
	private void initViews(){
		phoneEdit = (EditText) findViewById(R.id.edit_user);
		newPasswordEdit = (EditText) findViewById(R.id.edit_pwd);
		codeEdit = (EditText) findViewById(R.id.edit_code);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_confirm_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_code).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.forget_title);
		initViews();
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_forget);
	}

	@Override
	public void onClick(View v) {
		// The phone is checked before dispatching on the button. An empty phone shows the field's
		// hint as a toast and returns without any request.
		String phone = phoneEdit.getText().toString();
		String uri;
		if (TextUtils.isEmpty(phone)) {
			showToast(phoneEdit.getHint());
			phoneEdit.requestFocus();
			return;
		}
		String code,newPassword,confirmPassword;
		switch (v.getId()) {
		case R.id.btn_code:
			// The phone goes into the query as typed; only the two passwords below are
			// URL-encoded.
			uri = "module=login&action=send_code&mobile="+phone;
			request(uri, Base.class, new ForgetErrorCallback(this), true);
			break;

		case R.id.btn_login:
			// Fields are checked in the order code, new password, confirm password. The first
			// empty one shows its hint through showFormatToast and takes focus.
			code = codeEdit.getText().toString();
			if (TextUtils.isEmpty(code)){
				showFormatToast(codeEdit.getHint());
				codeEdit.requestFocus();
				return;
			}

			newPassword =newPasswordEdit.getText().toString();
			if (TextUtils.isEmpty(newPassword)){
				showFormatToast(newPasswordEdit.getHint());
				newPasswordEdit.requestFocus();
				return;
			}
			confirmPassword =confirmPasswordEdit.getText().toString();
			if (TextUtils.isEmpty(confirmPassword)){
				showFormatToast(confirmPasswordEdit.getHint());
				confirmPasswordEdit.requestFocus();
				return;
			}
			// The passwords are encoded with the one-argument URLEncoder.encode, which uses the
			// platform default charset. The two passwords are not compared here.
			uri = "module=login&action=change_pwd&mobile="
					+phone
					+"&code="+code
					+"&pass_new="+URLEncoder.encode(newPassword)
					+"&pass_confirm="+URLEncoder.encode(confirmPassword);
			// user_id is appended only when a login is stored, so a reset from the logged-out
			// state omits it.
			if (SessionManager.getInstance().getLogin() != null)
				uri+="&user_id="+ SessionManager.getInstance().getLogin().user_id;
			request(uri, Base.class, new ForgetSuccessCallback(this), true);
			break;
		default:
			break;
		}
	}
}
