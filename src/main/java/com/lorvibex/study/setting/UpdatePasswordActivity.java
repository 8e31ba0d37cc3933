/*
 * Lets a logged-in user change their password. onCreate sets up the action bar and registers this
 * activity as the submit button's click handler. A tap reads the three text fields into instance
 * fields and checks them. If they pass and the user is logged in, it starts an UpdatePasswordTask
 * with the user id and both passwords. navigateToLogin is package-visible and ends the session
 * before returning to the login screen.
 */
package com.lorvibex.study.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

//修改密码Activity
@ContentView(R.layout.update_password_activity)
public class UpdatePasswordActivity extends BaseActivity {
    @Inject
    ServerModule mStub;

    @InjectView(R.id.update_password_btn)
    private View updatePasswordButton;
    @InjectView(R.id.old_password)
    private EditText oldPasswordView;
    @InjectView(R.id.new_password)
    private EditText newPasswordView;
    @InjectView(R.id.new_repassword)
    private EditText newRepasswordView;

    @Inject
    private StudyApplication application;

    /**
     * Cached copies of the three inputs. Only validateInput fills them, so submitUpdate must read
     * them after it has run.
     */
    private String oldPassword;
    private String newPassword;
    private String newRepassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        setupListeners();
    }

    private void initTitleBar() {
        ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back), "修改密码", getResources().getDrawable(R.drawable.phone));
    }

    private void setupListeners() {
        this.updatePasswordButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first. Ids other than the submit button then fall through
        // the switch and do nothing more here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.update_password_btn:
                submitUpdate();
                break;
        }
    }

    private void submitUpdate() {
        // validateInput runs first and refreshes the cached passwords. Because of
        // short-circuiting, login state is only checked once the input is valid, and invalid input
        // never reaches the task.
        if (validateInput() && this.application.isLoggedIn(this)) {
            final AppUserInfo userInfo = this.application.getUserInfo(this);
            // The activity is passed twice, and the user id comes from the stored login info.
            new UpdatePasswordTask(this, this, userInfo.getUserId(), this.oldPassword, this.newPassword).execute();
        }
    }

    final void navigateToLogin() {
        // Navigation depends on logout succeeding. If it returns false, the user stays on this
        // screen.
        if (this.application.logout(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    private boolean validateInput() {
        boolean validate = false;
        this.oldPassword = this.oldPasswordView.getText().toString();
        this.newPassword = this.newPasswordView.getText().toString();
        this.newRepassword = this.newRepasswordView.getText().toString();
        // The checks run in order and only the first failure shows a toast. An empty old password
        // and an empty new password share one tip. No trimming is done, so a single space counts
        // as filled. For example, old "a", new "b" and repeat "c" pass the first three checks and
        // fail the equality check.
        if (this.oldPassword == null || "".equals(this.oldPassword)) {
            ToastUtil.show(this, R.string.password_empty_tip);

        } else if (this.newPassword == null || "".equals(this.newPassword)) {
            ToastUtil.show(this, R.string.password_empty_tip);

        } else if (this.newRepassword == null || "".equals(this.newRepassword)) {
            ToastUtil.show(this, R.string.repassword_empty_tip);

        } else if (!this.newPassword.equals(this.newRepassword)) {
            ToastUtil.show(this, R.string.repassword_not_equal_password);

        } else {
            validate = true;
        }
        return validate;
    }

}
