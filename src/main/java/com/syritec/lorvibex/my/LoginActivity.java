/*
 * Runs the login screen. Saved credentials from the "top_student" preferences prefill the fields.
 * A login starts either from the button after validation, or automatically with the username and
 * password returned by the register screen. On success the user is stored in SessionManager, the
 * submitted credentials are saved, RESULT_OK is set, the push registration id is bound to the user
 * on the server and the chat service login starts through LoginChatCallback. Failure does nothing
 * here.
 */
package com.syritec.lorvibex.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseActivity;
import com.syritec.lorvibex.bean.LoginResponse;
import com.syritec.lorvibex.utils.SessionManager;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.message.UmengRegistrar;

import java.net.URLEncoder;

/**
 * login activity
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, CompletionCallback {
    private EditText userEdit, pwdEdit;
    private LoginResponse loginResponse;
    private SharedPreferences prefs;
    /**
     * user and password hold the values last sent, so onSuccess saves what was actually submitted
     * rather than the current field text.
     */
    private String user,password, pushToken;

    private void initViews(){
        // Read once when the screen is built and reused for the binding request after login.
        pushToken = UmengRegistrar.getRegistrationId(this);
        // Both default to "" when nothing was saved before.
        String savedUser =prefs.getString("user", "");
        String savedPwd =prefs.getString("pwd", "");
        userEdit = (EditText) findViewById(R.id.edit_user);
        userEdit.setText(savedUser);
        pwdEdit = (EditText) findViewById(R.id.edit_pwd);
        pwdEdit.setText(savedPwd);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.txt_reg).setOnClickListener(this);
        findViewById(R.id.txt_forget).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.login_title);
        // prefs must be assigned before initViews reads the saved credentials from it.
        prefs = getSharedPreferences("top_student", MODE_PRIVATE);
        initViews();
    }

    @Override
    public <T> void onFailure() {}

    @Override
    public <T> void onSuccess(T response) {
        // The cast matches the LoginResponse class passed to request. result must be non-null,
        // since its fields are read below.
        loginResponse = (LoginResponse)response;
        SessionManager.getInstance().setLogin(loginResponse.result);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user", user);
        editor.putString("pwd", password);
        editor.commit();
        showToast(loginResponse.errorMsg);
        // After setting the result, the device binding is sent with a null callback, so its
        // outcome is ignored. The chat login result goes to LoginChatCallback.
        setResult(RESULT_OK);
        //在应用后台绑定友盟push device_token
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.appserver.example/api_3_2.php?module=user&action=bindapp&device_id="+pushToken+"&user_id="+loginResponse.result.user_id, null);

        //环信登陆
        EMChatManager.getInstance().login(loginResponse.result.ease_user, loginResponse.result.ease_pass, new LoginChatCallback(this));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The register screen returns under request code 1 with "user" and "pwd" extras, which
        // trigger the same login request as the button.
        if ((requestCode==1) && (resultCode == RESULT_OK)){
            user =data.getStringExtra("user");
            password =data.getStringExtra("pwd");
            // Only the password is URL-encoded; the username is sent as entered.
            String uri =  "module=login&action=login&username="+user+"&password="+URLEncoder.encode(password);

            request(uri, LoginResponse.class, this, true);
        }
    }

    @Override
    public void onClick(View v) {
        String uri;
        switch (v.getId()){
            case R.id.txt_reg:
                // Request code 1 links the register screen's result to onActivityResult.
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_login:

                // The username is checked before the password; the first empty field shows its
                // hint and takes focus.
                user = userEdit.getText().toString();
                if (TextUtils.isEmpty(user)) {
                    showFormatToast(userEdit.getHint());
                    userEdit.requestFocus();
                    return;
                }
                password = pwdEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showFormatToast(pwdEdit.getHint());
                    pwdEdit.requestFocus();
                    return;
                }
                uri =  "module=login&action=login&username="+user+"&password="+URLEncoder.encode(password);
                request(uri, LoginResponse.class, this, true);
                break;
            case R.id.txt_forget:
                // The reset screen is started without expecting a result.
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            default:
                break;
        }
    }
}
