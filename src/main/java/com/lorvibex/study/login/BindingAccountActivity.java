/*
 * Binds an existing account, entered as username and password, to the key passed in the "qqKey"
 * extra. A tap on the bind button runs validateInput, and only if it passes does bindAccount start
 * BindAccountTask. The two credential fields are filled by validateInput and read by bindAccount,
 * so validation must come first.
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

@ContentView(R.layout.binging_account_activity)
public class BindingAccountActivity  extends BaseActivity{

	@InjectView(R.id.account_edit)
	private EditText accountEdit;
	
	@InjectView(R.id.password_edit)
	private EditText passwordEdit;
	
	@InjectView(R.id.binding_btn)
	private TextView bindButton;
	
	/**
	 * Required extra: newIntent always sets it.
	 */
	@InjectExtra("qqKey")
	private String qqKey;
	
	private String username;
	private String password;
	
	@Inject ServerModule mStub;
	
	public static Intent newIntent(Context context, String qqKey) {
		Intent intent = new Intent(context, BindingAccountActivity.class);
		intent.putExtra("qqKey", qqKey);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		// The button needs the injected view, so it is wired only after super.onCreate.
		bindButton.setOnClickListener(this);
	}
	
	private void setupActionBar() {

        ActionBarHelper.setup(this,
                                     getSupportActionBar(),
                                     getResources().getDrawable(R.drawable.back),
                                     "绑定现有账号",
                                     getResources().getDrawable(R.drawable.phone)
                                     );
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch(v.getId()) {
		case R.id.binding_btn:
			if(validateInput()) {
				bindAccount();
			}
			break;
		}
	}
	
	/**
	 * Checks run in order, and only the first failure shows a toast, so each tap shows one message
	 * at most. An empty key is reported after the inputs are checked.
	 */
	private boolean validateInput() {
		username = accountEdit.getText().toString();
		password = passwordEdit.getText().toString();
		
		if(username == null || "".equals(username)) {
			ToastUtil.show(this, R.string.username_empty_tip);
		} else if(password == null || "".equals(password)) {
			ToastUtil.show(this, R.string.password_empty_tip);
		} else if(qqKey == null || "".equals(qqKey)) {
			ToastUtil.show(this, R.string.qq_empty_tip);
		} else {
			return true;
		}
		return false;
	}
	
	private void bindAccount() {
		// Sends the username and password cached by the last successful validateInput.
		new BindAccountTask(this, this, username, password, qqKey).execute();
	}
}
