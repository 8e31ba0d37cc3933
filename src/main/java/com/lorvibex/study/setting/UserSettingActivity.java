/*
 * An account settings screen with four buttons, all routed through one onClick switch. They open
 * coin records, personal info or password change, or show a logout confirmation dialog. Both
 * dialog listeners receive this activity. logout() is package-visible and runs only when the
 * application reports a successful logout. It then shows a toast, stops the push service and
 * returns to the login screen.
 */
package com.lorvibex.study.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.inject.Inject;
import com.igexin.sdk.PushManager;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 个人设置
 */
@ContentView(R.layout.user_setting_activity)
public class UserSettingActivity extends BaseActivity {

    @Inject
    private StudyApplication application;
    @InjectView(R.id.logout_btn)
    private View logoutButton;
    @InjectView(R.id.update_password_btn)
    private View updatePasswordButton;
    @InjectView(R.id.my_money_btn)
    private View myMoneyButton;
    @InjectView(R.id.user_info_btn)
    private View userInfoButton;

    @Override
    public void onClick(View v) {
        // The base class sees every click before the id switch. Ids not listed below get no
        // further handling.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.my_money_btn:
                startActivity(CoinRecordActivity.createIntent(this));
                break;
            case R.id.user_info_btn:
                startActivity(new Intent(this,PersonalInfo.class));
                break;
            case R.id.update_password_btn:
                openUpdatePassword();
                break;
            case R.id.logout_btn:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        // The dialog only collects the choice. What each button does lives in the listener
        // objects, which are given this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定退出登录？");
		builder.setNegativeButton("取消",  new CancelLogoutListener(this));
		builder.setPositiveButton("确定", new ConfirmLogoutListener(this));
		builder.show();
	}

    private void openUpdatePassword() {
        startActivity(new Intent(this, UpdatePasswordActivity.class));
    }

    /**
     * 注销登录
     */
    final void logout() {
        // If logout returns false, nothing below runs: no toast, the push service keeps going and
        // the screen stays open.
        if (this.application.logout(this)) {
            ToastUtil.showText(this, "账号已退出登录");
            // The push service is stopped with the application context, not the activity, so it is
            // not tied to this activity's lifetime.
            PushManager.getInstance().stopService(getApplicationContext());
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing removes the settings screen, so Back from the login screen does not return
            // to a logged-out settings page.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        setupListeners();
    }

    private void initTitleBar() {
        ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back), "账号设置", getResources().getDrawable(R.drawable.phone));
    }

    /**
     * 注册监听
     */
    private void setupListeners() {
        // All four buttons share this activity as listener, which is why onClick tells them apart
        // by view id.
        this.logoutButton.setOnClickListener(this);
        this.userInfoButton.setOnClickListener(this);
        this.myMoneyButton.setOnClickListener(this);
        this.updatePasswordButton.setOnClickListener(this);
    }

}
