/*
 * Phone verification step for the user named by the userId extra, with a skip action. The request
 * button validates the phone and starts SendVerifyTask; the next button validates both phone and
 * code and starts SubmitVerifyTask. SubmitVerifyTask receives only this activity, so submitVerify
 * sets the phone and verifyCode fields before creating it. Back and skip both simply finish the
 * screen.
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
import com.lorvibex.study.api.task.SendVerifyTask;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;
import com.lorvibex.study.util.Validator;
import com.lorvibex.study.view.ClearEditText;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.phone_verify_activity)
public class PhoneVerifyActivity extends BaseActivity {

    @InjectView(R.id.next_item)
    private TextView nextItem;

    @InjectView(R.id.phone_edit)
    private ClearEditText phoneEdit;

    @InjectView(R.id.verify_edit)
    private EditText verifyEdit;

    @InjectView(R.id.phone_verify_btn)
    private TextView phoneVerifyButton;

    /**
     * Filled by RoboGuice from the intent extra; the key must match the one written in
     * createIntent.
     */
    @InjectExtra("userId")
    String userId;

    /**
     * Package-private and set from the form by submitVerify and requestCode just before their
     * validation runs.
     */
    String phone;

    String verifyCode;

    @Inject
    ServerModule mStub;

    /**
     * The only writer of the userId extra shown here; callers must pass the id of the user being
     * verified.
     */
    public static Intent createIntent(Context context, String userId) {
        Intent intent = new Intent(context, PhoneVerifyActivity.class);
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        phoneVerifyButton.setOnClickListener(this);
        nextItem.setOnClickListener(this);
    }

    private void setupActionBar() {
        // Both action bar buttons reach finishActivity in onClick, so skipping and going back
        // behave identically.
        ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back), "手机验证", "跳过");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn :
                finishActivity();
                break;
            case R.id.actionbar_next_step :
                finishActivity();
                break;
            case R.id.phone_verify_btn :
                requestCode();
                break;
            case R.id.next_item :
                submitVerify();
                break;
        }
    }

    /**
     * Unlike the find-password screen, the text is copied into fields here and validateVerify only
     * inspects those fields, so the copy must come first.
     */
    private void submitVerify() {
        phone = phoneEdit.getText().toString();
        verifyCode = verifyEdit.getText().toString();
        boolean validate = validateVerify();
        if (validate) {
            new SubmitVerifyTask(this, this).execute();
        }
    }

    private void finishActivity() {
        finish();
    }

    /**
     * The order is empty phone, bad format, then empty code, with one toast per click. For
     * example, phone "123" fails the format check if Validator rejects it, and the code is never
     * examined.
     */
    private boolean validateVerify() {
        boolean result = false;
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

    private void requestCode() {
        // Read before validatePhone, which checks the field rather than the edit text.
        phone = phoneEdit.getText().toString();
        boolean validate = validatePhone();
        if (validate) {
            new SendVerifyTask(this, mStub, phone).execute();
        }
    }

    /**
     * The phone-only form of validateVerify, so a code can be requested while the code field is
     * still empty.
     */
    private boolean validatePhone() {
        boolean result = false;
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
