/*
 * Lets a user recover a password by phone: one button asks for a verification code for the typed
 * number, and the other submits the number and code together. Both click paths first read the form
 * into the phone and verifyCode fields and validate them, showing a toast for the first problem
 * found. An async task is started with the injected ServerModule only if validation passes.
 * Because each check re-reads the edit texts, the tasks always receive the text as it was at click
 * time.
 */
package com.lorvibex.study.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.api.task.SendVerifyTask;
import com.lorvibex.study.api.task.VerifyCodeTask;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;
import com.lorvibex.study.util.Validator;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.phone_verify_activity)
public class FindPasswordVerifyCodeActivity extends BaseActivity {

    @InjectView(R.id.next_item)
    private TextView nextItem;

    @InjectView(R.id.phone_edit)
    private EditText phoneEdit;

    @InjectView(R.id.verify_edit)
    private EditText verifyEdit;

    @InjectView(R.id.phone_verify_btn)
    private TextView phoneVerifyButton;

    @InjectView(R.id.find_password_tip)
    private TextView findPasswordTip;

    /**
     * Phone text captured by the latest checkForm or checkPhone call and handed to whichever task
     * that click starts.
     */
    private String phone;

    /**
     * Code text captured only by checkForm, so it is set on the submit path and stays untouched
     * when a code is merely requested.
     */
    private String verifyCode;

    @Inject
    private ServerModule mStub;

    /**
     * The screen reads no extras, so a plain explicit intent is enough to open it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FindPasswordVerifyCodeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // The find_password_tip resource must hold one %s placeholder; the underlined, colored
        // markup is put there and then rendered as styled text by Html.fromHtml.
        String tip = String.format(getResources().getString(R.string.find_password_tip), "<u><font color=#6a9abc>www.studyguide.example</font></u>");
        findPasswordTip.setText(Html.fromHtml(tip));

        // Both buttons route to this activity's onClick, which tells them apart by view id.
        phoneVerifyButton.setOnClickListener(this);
        nextItem.setOnClickListener(this);
    }

    private void setupActionBar() {
        ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back), "找回密码", getResources().getDrawable(R.drawable.phone));
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs before the id switch, and ids other than the two below fall
        // through the switch untouched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.phone_verify_btn :
                sendVerifyCode();
                break;
            case R.id.next_item :
                submitVerify();
                break;
        }
    }

    private void submitVerify() {
        boolean validate = checkForm();
        if (validate) {
            new VerifyCodeTask(this, mStub, phone, verifyCode, new VerifyCodeCallback(this)).execute();
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted: empty phone, bad phone
     * format, then empty code. For example, phone "" with code "1234" shows phone_empty_tip and
     * returns false without looking at the code.
     */
    private boolean checkForm() {
        boolean result = false;
        verifyCode = verifyEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        if (phone == null || "".equals(phone)) {
            ToastUtil.show(this, R.string.phone_empty_tip);
        } else {
            if (!Validator.isPhone(phone)) {
                ToastUtil.show(this, R.string.phone_format_tip);
            } else {
                if (verifyCode == null || "".equals(verifyCode)) {
                    ToastUtil.show(this, R.string.verify_empty_tip);
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    private void sendVerifyCode() {
        boolean validate = checkPhone();
        if (validate) {
            // Unlike the submit path, this task is given no callback object.
            new SendVerifyTask(this, mStub, phone).execute();
        }
    }

    /**
     * Runs the same phone checks as checkForm but ignores the code, so an empty code field does
     * not block requesting one.
     */
    private boolean checkPhone() {
        boolean result = false;
        phone = phoneEdit.getText().toString();
        if (phone == null || "".equals(phone)) {
            ToastUtil.show(this, R.string.phone_empty_tip);
        } else {
            if (!Validator.isPhone(phone)) {
                ToastUtil.show(this, R.string.phone_format_tip);
            } else {
                result = true;
            }
        }
        return result;
    }
}
