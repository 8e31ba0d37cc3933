/*
 * Registration form taking an email, a password and a repeat of the password, plus a terms notice.
 * The next button validates all three fields in a fixed order and starts RegisterTask only if
 * every check passes, passing this activity twice along with the captured values.
 */
package com.lorvibex.study.login;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.ActionBarHelper;
import com.lorvibex.study.util.ToastUtil;
import com.lorvibex.study.util.Validator;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.register_activity)
public class RegisterActivity extends BaseActivity {

    @InjectView(R.id.email_edit)
    private EditText emailEdit;

    @InjectView(R.id.password_edit)
    private EditText passwordEdit;

    @InjectView(R.id.repassword_edit)
    private EditText repasswordEdit;

    @InjectView(R.id.next_item)
    private TextView nextItem;

    @InjectView(R.id.register_service)
    private TextView registerService;

    private String email;

    private String password;

    private String repassword;

    @Inject
    ServerModule mStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // register_service_tip must contain one %s placeholder; the underlined, colored terms text
        // is inserted there and styled by Html.fromHtml.
        String tip = String.format(getResources().getString(R.string.register_service_tip), "<u><font color=#a77212>留学掌中宝服务条款</font></u>");
        registerService.setText(Html.fromHtml(tip));
        nextItem.setOnClickListener(this);
    }

    private void setupActionBar() {
        // The right action shows an icon, and this screen's switch handles no action bar ids
        // itself.
        ActionBarHelper.setup(this, getSupportActionBar(), getResources().getDrawable(R.drawable.back), "注册", getResources().getDrawable(R.drawable.phone));
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first, and only next_item is acted on here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next_item :
                if (validateForm()) {
                    new RegisterTask(this, this, email, password, repassword).execute();
                }
                break;
        }
    }

    /**
     * All three fields are read up front, then checked in order: email empty, email format,
     * password empty, repeat empty, repeat mismatch. For example, a valid email with password
     * "abc" and repeat "" stops at repassword_empty_tip.
     */
    private boolean validateForm() {
        boolean result = false;

        email = emailEdit.getText().toString();
        password = passwordEdit.getText().toString();
        repassword = repasswordEdit.getText().toString();

        if (email == null || "".equals(email)) {
            ToastUtil.show(this, R.string.email_empty_tip);
        } else if (!Validator.isEmail(email)) {
            ToastUtil.show(this, R.string.email_format_tip);
        } else if (password == null || "".equals(password)) {
            ToastUtil.show(this, R.string.password_empty_tip);
        } else if (repassword == null || "".equals(repassword)) {
            ToastUtil.show(this, R.string.repassword_empty_tip);
        } else if (!repassword.equals(password)) {
            ToastUtil.show(this, R.string.repassword_not_equal_password);
        } else {
            result = true;
        }
        return result;
    }
}
