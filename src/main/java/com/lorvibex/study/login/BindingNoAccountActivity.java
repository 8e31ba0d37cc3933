/*
 * Binds the key passed in "qqKey" to a new email and phone number. The verify button checks the
 * phone and sends a code through SendVerifyTask. The submit button checks the whole form and
 * starts BindingSubmitTask. A third button opens BindingAccountActivity with request code 0, and
 * this screen closes too when that one returns RESULT_OK. The form values are left in
 * package-private fields and are not passed to the submit task.
 */
package com.lorvibex.study.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.api.task.SendVerifyTask;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;
import com.lorvibex.study.util.Validator;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.binging_no_account_activity)
public class BindingNoAccountActivity extends BaseActivity implements View.OnClickListener{

	@InjectView(R.id.qq_name_text)
	TextView qqNameText;
	@InjectView(R.id.account_mail_edit)
	private EditText mailEdit;
	
	@InjectView(R.id.account_phone_edit)
	private EditText phoneEdit;
	
	@InjectView(R.id.account_verify_edit)
	private EditText verifyEdit;
	
	@InjectView(R.id.account_verify_btn)
	private TextView verifyButton;
	
	@InjectView(R.id.binding_btn)
	private LinearLayout bindingButton;
	
	@InjectView(R.id.bindingw_account_exist_btn)
	private LinearLayout existAccountButton;
	
	@InjectExtra("qqKey")
	String qqKey;
	
	/**
	 * Written by validatePhone and validateForm. Each holds the last values read, even after a
	 * failed check.
	 */
	String phone;
	String mail;
	String verifyCode;

	@Inject ServerModule mStub;
	
	public static Intent newIntent(Context context, String qqKey) {
		Intent intent = new Intent(context, BindingNoAccountActivity.class);
		intent.putExtra("qqKey", qqKey);
		return intent;
	}
	
	private com.tencent.connect.a_2 qqConnect = null;
	private Handler handler = new BindingHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		setupListeners();
	}

	private void setupActionBar() {

        ActionBarHelper.setup(this,
                                     getSupportActionBar(),
                                     getResources().getDrawable(R.drawable.back),
                                     "绑定邮箱和手机",
                                     getResources().getDrawable(R.drawable.phone)
                                     );
    }
	
	private void setupListeners() {
		existAccountButton.setOnClickListener(this);
		bindingButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		// Submit, after validating the whole form.
		case R.id.binding_btn://提交
			if(validateForm()) {
				submitBinding();
			}
			break;	
		// Request a verification code, after checking only the phone.
		case R.id.account_verify_btn://获取验证码
			if(validatePhone()) {
				sendVerify();
			}
			break;
		// Switch to binding an existing account.
		case R.id.bindingw_account_exist_btn://绑定现有账号
			startActivityForResult(BindingAccountActivity.newIntent(this, qqKey), 0);
			break;
		}
	}
	
	
	/**
	 * Uses the phone value stored by validatePhone just before.
	 */
	private void sendVerify() {
		new SendVerifyTask(this, mStub, phone).execute();
	}
	
	private void submitBinding() {
		// Passes no form values itself. They stay in the phone, mail and verifyCode fields set by
		// validateForm.
		new BindingSubmitTask(this, this).execute();
	}
	
	/**
	 * Stores the phone in its field even when the check fails. Empty input and a bad format give
	 * different toasts.
	 */
	private boolean validatePhone() {
		phone = phoneEdit.getText().toString();
		
		if(phone == null || "".equals(phone)) {
			ToastUtil.show(this, R.string.phone_empty_tip);
		}
		else if(Validator.isPhone(phone) == false) {
			ToastUtil.show(this, R.string.phone_format_tip);
		} else {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Checks run in order: email, then phone, then code. Only the first failure shows a toast. The
	 * code is only checked for being non-empty; its format is not checked here.
	 */
	private boolean validateForm() {
		verifyCode = verifyEdit.getText().toString();
		phone = phoneEdit.getText().toString();
		mail = mailEdit.getText().toString();
		
		if(mail == null || "".equals(mail)) {
			ToastUtil.show(this, R.string.email_empty_tip);
		}else if(Validator.isEmail(mail) == false) {
			ToastUtil.show(this, R.string.email_format_tip);
		} else {
			if(phone == null || "".equals(phone)) {
				ToastUtil.show(this, R.string.phone_empty_tip);
			} else if(Validator.isPhone(phone) == false) {
				ToastUtil.show(this, R.string.phone_format_tip);
			} else {
				if(verifyCode == null || "".equals(verifyCode)) {
					ToastUtil.show(this, R.string.verify_empty_tip);
				} else {
					return true;
				}
			}
		}
		
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request 0 with RESULT_OK closes this screen as well. A cancelled binding returns
		// the user to this form.
		if(requestCode == 0 && resultCode == RESULT_OK) {
			finish();
		}
	}
}
