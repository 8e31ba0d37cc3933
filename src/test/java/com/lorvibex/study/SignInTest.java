/*
 * Robolectric tests for start-up and signing in: launch and welcome, password and QQ login,
 * account binding, registration with an SMS check, password recovery and log out. A TestServer
 * rule runs around each test. Most tests reach the login screen from the launcher with openLogin.
 * They then check the top activity, which Home fragment is showing, the toasts, and the userinfo
 * preferences the app keeps for the signed-in user. A QQ sign-in is finished by completing the
 * last recorded Tencent login request by hand, and SMS codes are read from the server with
 * lastSmsCode.
 */
package com.lorvibex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.igexin.sdk.PushManager;
import com.lorvibex.study.consult.ConsultFragment;
import com.lorvibex.study.home.HomeActivity;
import com.lorvibex.study.home.HomeTabFragment;
import com.lorvibex.study.login.BindingNoAccountActivity;
import com.lorvibex.study.login.FindPasswordActivity;
import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.login.PhoneVerifyActivity;
import com.lorvibex.study.mine.MineFragment;
import com.lorvibex.study.mine.MineProfileFragment;
import com.lorvibex.study.network.AsyncHttpGet;
import com.lorvibex.study.network.RequestCallback;
import com.lorvibex.study.network.RequestException;
import com.lorvibex.study.network.RequestParameter;
import com.lorvibex.study.setting.MessageCenterActivity;
import com.lorvibex.study.setting.SettingFragment;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import launch.Phone;
import launch.TestServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The start and signing in: home and its tabs, password and QQ login, binding, register, password recovery, log out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * JUnit applies this rule around each test method. Its lastSmsCode gives the tests the codes
     * the app asked it to send.
     */
    @Rule
    public final TestServer server = new TestServer();
    private final Phone phone = new Phone();

    /**
     * Mode 0 is Context.MODE_PRIVATE. Each call fetches the preferences, so values the app wrote
     * in the meantime are seen.
     */
    private static SharedPreferences userinfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0);
    }

    /** From the launcher, past the welcome screen, to the login screen that home sends a logged-out user to. */
    private void openLogin() {
        phone.start(Phone.launchIntent("com.lorvibex.study."));
        // After the wait, Home is on the stack with Login above it, as the first test checks.
        phone.waitFor(2000);
    }

    private void logIn(String account, String password) {
        phone.type("account_edit", account);
        phone.type("password_edit", password);
        phone.click("login_btn");
    }

    private Fragment shownTab() {
        // Returns the fragment in home_fragment, which tells which Home tab is showing. It casts
        // the top activity, so it only works while a FragmentActivity is on top.
        return ((FragmentActivity) phone.top()).getSupportFragmentManager().findFragmentById(R.id.home_fragment);
    }

    /** QQ's answer to the sign-in that the screen asked the QQ stand-in for. */
    private void qqAnswers(String openid) throws Exception {
        // The click records a login request on Tencent. The newest request is completed with a
        // JSON holding only the openid, and settle lets the app act on the answer.
        phone.click("qq_login_btn");
        Tencent.loginRequests.get(Tencent.loginRequests.size() - 1).onComplete(new JSONObject().put("openid", openid));
        phone.settle();
    }

    @Test
    public void startSendsPushAndOpensLoginOverHomeAfterTwoSeconds() {
        phone.start(Phone.launchIntent("com.lorvibex.study."));
        assertTrue(phone.top() instanceof WelcomeActivity);
        // The first broadcast sent at start-up carries the push server action.
        assertEquals("com.lorvibex.study.push.server",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        phone.waitFor(2000);

        assertTrue(phone.top() instanceof LoginActivity);
        // After two seconds the stack holds two screens: Home at the bottom and Login above it.
        assertEquals(2, phone.stack.size());
        assertTrue(phone.stack.get(0).get() instanceof HomeActivity);
    }

    @Test
    public void logInKeepsTheUserAndHomeShowsItsTabs() {
        openLogin();
        logIn("lisi", "study123");

        assertTrue(phone.top() instanceof HomeActivity);
        // A password login stores the user id and the mobile number in userinfo.
        assertEquals("101", userinfo().getString("userId", ""));
        assertEquals("13900000001", userinfo().getString("mobile", ""));
        assertTrue(shownTab() instanceof HomeTabFragment);
        phone.click("vip_btn");
        assertTrue(shownTab() instanceof ConsultFragment);
        phone.click("wo_btn");
        assertTrue(shownTab() instanceof MineFragment);
        assertTrue(phone.texts().contains("lisi"));
        phone.click("shezhi_btn");
        assertTrue(shownTab() instanceof SettingFragment);

        // The phone button starts an ACTION_CALL to the service number outside the app, recorded
        // in phone.outside.
        phone.click("phone");
        assertEquals("tel:4000000000", phone.outside.get(0).intent.getData().toString());
        assertEquals(Intent.ACTION_CALL, phone.outside.get(0).intent.getAction());
        phone.click("message");
        assertTrue(phone.top() instanceof MessageCenterActivity);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndAnEmptyFieldIsCaught() {
        openLogin();
        // An empty account is caught before any request is made. A wrong password then shows the
        // server's message and stores no user id.
        logIn("", "study123");
        assertEquals("请输入账号", Phone.toast());
        logIn("lisi", "wrong");

        assertEquals("用户名或密码错误", Phone.toast());
        assertTrue(phone.top() instanceof LoginActivity);
        assertEquals("", userinfo().getString("userId", ""));
    }

    @Test
    public void aCounsellorsMineTabIsTheProfileAndEachStartRefreshesTheUser() {
        openLogin();
        logIn("wang@mail.example", "guwen123");
        phone.click("wo_btn");

        assertTrue(shownTab() instanceof MineProfileFragment);
        // The counsellor is stored with groupId 3 and gets the profile fragment as the Mine tab.
        assertEquals(3, userinfo().getInt("groupId", 0));
        // Blanking the stored mobile and then running Home from pause through resume shows that a
        // restart refreshes the user: the mobile is filled in again.
        userinfo().edit().putString("mobile", "").commit();
        phone.stack.get(0).pause().stop().restart().start().resume();
        phone.settle();
        assertTrue(!userinfo().getString("mobile", "").isEmpty());
    }

    @Test
    public void qqLoginBindsANewAccountThatLaterLogsInByQq() throws Exception {
        openLogin();
        qqAnswers("QQ-OPEN-7");
        assertTrue(phone.top() instanceof BindingNoAccountActivity);
        // A first QQ sign-in with an unknown openid leads to binding. The verify button has the
        // server send a code to this number, and lastSmsCode reads it back.
        phone.type("account_mail_edit", "qq7@mail.example");
        phone.type("account_phone_edit", "13912340007");
        phone.click("account_verify_btn");
        phone.type("account_verify_edit", server.lastSmsCode("13912340007"));
        phone.click("binding_btn");

        assertTrue(phone.top() instanceof HomeActivity);
        String userId = userinfo().getString("userId", "");
        assertEquals("13912340007", userinfo().getString("mobile", ""));

        // Clearing userinfo signs the user out. A second QQ sign-in with the same openid must
        // bring back the same user id without binding again.
        userinfo().edit().clear().commit();
        phone.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        qqAnswers("QQ-OPEN-7");
        assertEquals(userId, userinfo().getString("userId", ""));
    }

    @Test
    public void qqLoginBindsAnExistingAccount() throws Exception {
        openLogin();
        qqAnswers("QQ-OPEN-8");
        // The existing-account route: a wrong password is refused with the server's message, and
        // the same screen takes the retry.
        phone.click("bindingw_account_exist_btn");
        phone.type("account_edit", "lisi");
        phone.type("password_edit", "wrong");
        phone.click("binding_btn");
        assertEquals("用户名或密码错误", Phone.toast());
        phone.type("password_edit", "study123");
        phone.click("binding_btn");

        assertTrue(phone.top() instanceof HomeActivity);
        assertEquals("101", userinfo().getString("userId", ""));
    }

    @Test
    public void registerThenVerifyThePhoneBySms() {
        openLogin();
        phone.click("actionbar_next_step");
        // neu@mail fails the app's e-mail format check; the full address passes and leads to phone
        // verification.
        phone.type("email_edit", "neu@mail");
        phone.type("password_edit", "abc123");
        phone.type("repassword_edit", "abc123");
        phone.click("next_item");
        assertEquals("邮箱格式不正确", Phone.toast());
        phone.type("email_edit", "neu@mail.example");
        phone.click("next_item");
        assertTrue(phone.top() instanceof PhoneVerifyActivity);
        phone.type("phone_edit", "13912345678");
        phone.click("phone_verify_btn");
        phone.type("verify_edit", server.lastSmsCode("13912345678"));
        phone.type("phone_edit", "13912345679"); // the number shown is the one verified
        // A number other than the verified one keeps the user on the verify screen. Restoring the
        // verified number lets the step through.
        phone.click("next_item");
        assertTrue(phone.top() instanceof PhoneVerifyActivity);
        phone.type("phone_edit", "13912345678");
        phone.click("next_item");

        assertEquals("手机验证成功", Phone.toast());
        assertTrue(phone.top() instanceof HomeActivity);
        assertEquals("neu@mail.example", userinfo().getString("email", ""));
    }

    @Test
    public void aRegisteredUserMaySkipThePhoneAndAnUsedEmailIsRefused() {
        openLogin();
        phone.click("actionbar_next_step");
        phone.type("email_edit", "lisi@mail.example");
        phone.type("password_edit", "abc123");
        phone.type("repassword_edit", "abc123");
        phone.click("next_item");
        // An address already on the server is refused. The action bar's next step on the phone
        // screen skips verification and still signs the new user in.
        assertEquals("该邮箱已注册", Phone.toast());
        phone.type("email_edit", "skip@mail.example");
        phone.click("next_item");
        phone.click("actionbar_next_step");

        assertTrue(phone.top() instanceof HomeActivity);
        assertEquals("skip@mail.example", userinfo().getString("email", ""));
    }

    @Test
    public void recoverThePasswordByPhoneThenLogInWithTheNewOne() {
        openLogin();
        phone.click("find_password_btn");
        phone.type("phone_edit", "13900000001");
        phone.click("phone_verify_btn");
        phone.type("verify_edit", "0000");
        phone.click("next_item");
        // The toast is passed as the failure message for the screen check after the wrong code
        // 0000. The real code from lastSmsCode then leads to the new password form.
        assertTrue(Phone.toast(), !(phone.top() instanceof FindPasswordActivity));
        phone.type("verify_edit", server.lastSmsCode("13900000001"));
        phone.click("next_item");
        phone.type("new_password", "neu456");
        phone.type("new_repassword", "neu456");
        phone.click("submit_btn");
        // After the reset, logging in with the new password reaches Home.
        assertEquals("密码已重置，请登录", Phone.toast());
        logIn("lisi", "neu456");

        assertTrue(phone.top() instanceof HomeActivity);
    }

    /** A request that can't be sent (its address is malformed) fails once, not on every attempt. */
    @Test
    public void aRequestThatCannotBeSentFailsOnce() {
        // run is called directly on the test thread, so the callbacks have all happened by the
        // time failures is counted.
        final List<RequestException> failures = new ArrayList<RequestException>();
        new AsyncHttpGet("/app2/index.php?module=user&action=a b", new ArrayList<RequestParameter>(), new RequestCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(RequestException exception) {
                failures.add(exception);
            }
        }).run();
        // Exactly one failure: onFailure must not be called again for any further attempt.
        assertEquals(1, failures.size());
    }

    @Test
    public void logOutClearsTheUserStopsPushAndReturnsToLogin() {
        openLogin();
        logIn("lisi", "study123");
        phone.click("shezhi_btn");
        phone.click("user_setting_btn");
        phone.click("logout_btn");
        // The log-out dialog is confirmed by pressing its 确定 button.
        phone.press("确定");

        assertTrue(phone.top() instanceof LoginActivity);
        assertEquals("账号已退出登录", Phone.toast());
        assertEquals("", userinfo().getString("userId", ""));
        // After log-out, the push manager's running flag must be off.
        assertTrue(!PushManager.getInstance().running);
    }
}
