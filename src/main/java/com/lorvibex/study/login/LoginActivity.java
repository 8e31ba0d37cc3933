/*
 * Sign-in screen offering account/password login and QQ login through the Tencent SDK, with links
 * to registration and password recovery. onCreate creates the shared SDK object if needed, sets up
 * the action bar and binds the buttons to onClick. Password login validates both fields and hands
 * them to a LoginTask. QQ login reuses an existing valid SDK session's open id, or else starts the
 * SDK login flow with a QqLoginListener. onStart closes the screen whenever the application
 * already reports a logged-in user.
 */
package com.lorvibex.study.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.login_activity)
public class LoginActivity extends BaseActivity {

    /**
     * Static, so one SDK object is created lazily by initTencent and then shared by every
     * LoginActivity in the process.
     */
    public static com.tencent.tauth.Tencent tencentApi;

    @Inject
    private StudyApplication application;

    @InjectView(R.id.account_edit)
    private EditText accountEdit;

    @InjectView(R.id.password_edit)
    private EditText passwordEdit;

    @InjectView(R.id.login_btn)
    private LinearLayout loginButton;

    @InjectView(R.id.qq_login_btn)
    private LinearLayout qqLoginButton;

    @InjectView(R.id.find_password_btn)
    private TextView findPasswordButton;

    private String account;

    private String password;

    @Inject
    ServerModule mStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTencent();
        setupActionBar();
        bindClicks();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start rather than only at creation, so coming back here after a sign-in
        // completed elsewhere dismisses this screen.
        if (application.isLoggedIn(LoginActivity.this)) {
            finish();
        }
    }

    private void setupActionBar() {
        // The home id finishes this screen and the next-step id opens RegisterActivity; both are
        // handled in onClick.
        ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back), "登录", "注册");
    }

    private void initTencent() {
        // Only the first activity to reach this line creates the SDK object; later ones find it
        // already set.
        if (tencentApi == null) {
            tencentApi = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
    }

    private void bindClicks() {
        qqLoginButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findPasswordButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // There is no super.onClick call here, so the action bar ids must be handled in this
        // switch.
        switch (v.getId()) {
            case R.id.actionbar_home_btn :
                finish();
                break;
            case R.id.actionbar_next_step :
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_btn :
                // validateInput fills account and password before the task is built, so the task
                // never sees stale values from an earlier click.
                if (validateInput()) {
                    new LoginTask(this, this, account, password).execute();
                }
                break;
            case R.id.qq_login_btn :
                qqLogin();
                break;
            case R.id.find_password_btn :
                startActivity(FindPasswordVerifyCodeActivity.createIntent(this));
        }
    }

    private void qqLogin() {
        // A session is reused only if it is valid and also carries an open id; otherwise the SDK
        // login is launched with scope "all" and its result goes to the listener.
        if (tencentApi.isSessionValid() && tencentApi.getQQToken().getOpenId() != null) {
            new QqLoginTask(this, this,  tencentApi.getQQToken().getOpenId()).execute();
        } else {
            QqLoginListener listener = new QqLoginListener(this);
            tencentApi.login(this, "all", listener);
        }
    }

    /**
     * The password is read only after the account passes. An empty account toasts
     * username_empty_tip and returns false without touching the password field.
     */
    private boolean validateInput() {
        boolean result = false;
        account = accountEdit.getText().toString();
        if (account == null || "".equals(account)) {
            ToastUtil.show(this, R.string.username_empty_tip);
        } else {
            password = passwordEdit.getText().toString();
            if (password == null || "".equals(password)) {
                ToastUtil.show(this, R.string.password_empty_tip);
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 combined with RESULT_OK closes this screen; other results fall
        // through after the base call.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
