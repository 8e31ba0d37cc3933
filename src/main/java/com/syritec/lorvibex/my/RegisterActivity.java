/*
 * Registration screen. The code button asks the server to send a code to the entered mobile
 * number. The register button checks phone, code and password in order and then submits them. The
 * terms button opens the service terms in WebViewActivity. RegisterCodeCallback handles the code
 * reply, and RegisterSuccessCallback returns the phone and password to the calling screen.
 */
package com.syritec.lorvibex.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseActivity;
import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.bean.Base;

import java.net.URLEncoder;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private CheckBox agreeCheck;

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        codeEdit = (EditText) findViewById(R.id.et_code);
        agreeCheck = (CheckBox) findViewById(R.id.cb_agree);


        findViewById(R.id.btn_register).setOnClickListener(this);
        // Register starts disabled; the agree checkbox is given a CheckToggleListener for this
        // activity.
        findViewById(R.id.btn_register).setEnabled(false);

        findViewById(R.id.btn_code).setOnClickListener(this);
        findViewById(R.id.btn_terms).setOnClickListener(this);
        agreeCheck.setOnCheckedChangeListener(new CheckToggleListener(this));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_register);
        // initViews must follow super.onCreate, because findViewById only finds views once a
        // content view is set.
        initViews();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_code:
                String phone = phoneEdit.getText().toString();
                // An empty phone shows the field's hint in a formatted toast and focuses the field
                // instead of sending.
                if (TextUtils.isEmpty(phone)) {
                    showFormatToast(phoneEdit.getHint());
                    phoneEdit.requestFocus();
                } else {
                    // Only the URL-encoded phone is sent; the callback just shows the server's
                    // message.
                    request("module=login&action=send_code&mobile=" + URLEncoder.encode(phone), Base.class,
                            new RegisterCodeCallback(this), true);
                }
                break;
            case R.id.btn_register:
                // Fields are checked in the order phone, code, password; the first empty one gets
                // the toast and focus, and break skips the request. Example: a filled phone with
                // an empty code stops at the code field.
                String phone2 = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone2)) {
                    showFormatToast(phoneEdit.getHint());
                    phoneEdit.requestFocus();
                    break;
                }

                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showFormatToast(codeEdit.getHint());
                    codeEdit.requestFocus();
                    break;
                }

                String pwd = pwdEdit.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    showFormatToast(pwdEdit.getHint());
                    pwdEdit.requestFocus();
                    break;
                }

                // agree=1 is always sent here; the phone and password also go to
                // RegisterSuccessCallback for the result intent.
                request("module=login&action=register&mobile=" + URLEncoder.encode(phone2) + "&code=" + URLEncoder.encode(code)
                                + "&psw=" + URLEncoder.encode(pwd) + "&agree=1",
                        Base.class, new RegisterSuccessCallback(this, phone2, pwd), true);
                break;
            case R.id.btn_terms:
                // Opens the service terms page titled with the service string.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.title_service));
                intent.putExtra("url", "http://www.app-server.example/api_3_2.php?module=about&action=service");
                startActivity(intent);
                break;
        }
    }
}
