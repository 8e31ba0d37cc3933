/*
 * Resets the password for the user passed in the "user_id" extra. A tap on the submit button reads
 * both password fields, checks that neither is empty and that they match, and then starts
 * ResetPasswordTask with both values. A failed check shows one toast and sends nothing.
 */
package com.lorvibex.study.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.find_password_activity)
public class FindPasswordActivity extends BaseActivity {

	@InjectView(R.id.submit_btn)
	private TextView submitButton;
	
	@InjectView(R.id.new_password)
	private EditText newPassword;
	
	@InjectView(R.id.new_repassword)
	private EditText newRepassword;
	
	@InjectExtra("user_id")
	private String userId;
	
	private String password;
	private String repassword;
	
	@Inject ServerModule mStub;
	
	public static Intent newIntent(Context context, String userId) {
		Intent intent = new Intent(context, FindPasswordActivity.class);
		intent.putExtra("user_id", userId);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The injected button is ready only after super.onCreate.
		submitButton.setOnClickListener(this);
		setupActionBar();
	}
	
	private void setupActionBar() {

        ActionBarHelper.setup(this,
                                     getSupportActionBar(),
                                     getResources().getDrawable(R.drawable.back),
                                     "重置密码",
                                     getResources().getDrawable(R.drawable.phone)
                                     );
    }
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.submit_btn:
			submit();
			break;
		}
	}

	private void submit() {
		if(validateInput()) {
			// Both entries are sent, even though they are already known to be equal.
			new ResetPasswordTask(this, this, userId, password, repassword).execute();
		}
	}
	
	/**
	 * Fills the password fields for submit. The first failing check decides the toast.
	 */
	private boolean validateInput() {
		password = newPassword.getText().toString();
		repassword = newRepassword.getText().toString();
		
		if(password == null || "".equals(password)) {
			ToastUtil.show(this, R.string.password_empty_tip);
		}else if(repassword == null || "".equals(repassword)) {
			ToastUtil.show(this, R.string.repassword_empty_tip);
		}else if(!password.equals(repassword)){
			ToastUtil.show(this, R.string.repassword_not_equal_password);
		}else {
			return true;
		}
		
		return false;
	}
}
