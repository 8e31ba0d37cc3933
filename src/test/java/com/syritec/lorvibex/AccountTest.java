/*
 * Robolectric tests of the account flows: login, automatic login on the next start, SMS
 * registration, the terms page, password reset, logout and the double-back quit. Each test starts
 * its own StubServer and points the app at it, and both setup and teardown clear the
 * SessionManager login, so no test inherits a user. openLogin walks from the launcher's guide to
 * the Mine tab's login screen and logIn fills and submits it. Assertions then read the session,
 * the chat manager and the "top_student" shared preferences, where the app saves the user and
 * password.
 */
package com.syritec.lorvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.webkit.WebView;

import com.easemob.chat.EMChatManager;
import com.syritec.lorvibex.activity.TSMainActivity;
import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.my.LoginActivity;
import com.syritec.lorvibex.utils.SessionManager;

import launch.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Start, session and account: log in, log in again at start, register, terms, password, log out, quit. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubServer server;
    private final Phone phone = new Phone();

    @Before
    public void startServer() {
        // StubServer.start is given 0 and the app is pointed at whatever server that returns.
        server = StubServer.start(0);
        StubServer.pointAppAt(server);
        // The session and chat logins are process-wide singletons that outlive one test's
        // activities, so both are cleared before any screen opens.
        SessionManager.getInstance().setLogin(null);
        EMChatManager.getInstance().logout();
    }

    @After
    public void stopServer() {
        server.stop();
        // The session is cleared again after the server stops so that a later test class does not
        // start logged in.
        SessionManager.getInstance().setLogin(null);
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, and "top_student" is the file that the assertions read
        // for the saved "user" and "pwd".
        return RuntimeEnvironment.getApplication().getSharedPreferences("top_student", 0);
    }

    /** From the launcher's first run to the login screen, as the Mine tab asks for it. */
    private void openLogin() {
        phone.start(Phone.launchIntent("com.syritec.lorvibex."));
        // next2second leaves the first-run guide, and tab 3 is the Mine tab, whose info row asks
        // for the login when nobody is logged in.
        phone.click("next2second");
        phone.tab(3);
        phone.click("ll_mine_info");
    }

    private void logIn(String user, String password) {
        phone.type("edit_user", user);
        phone.type("edit_pwd", password);
        phone.click("btn_login");
    }

    @Test
    public void logInKeepsTheUserAndLogsInToChat() {
        openLogin();
        logIn("13800000001", "anna123");

        assertTrue(phone.top() instanceof TSMainActivity);
        assertEquals("Login successful", Phone.toast());
        assertTrue(phone.texts().contains("Anna Li"));
        // A good login must leave the user id in the session, the phone and password in
        // preferences, and the chat client logged in as "lv" plus the user id (user 1 gives "lv1")
        // with the user's nick.
        assertEquals("1", SessionManager.getInstance().getLogin().user_id);
        assertEquals("13800000001", prefs().getString("user", null));
        assertEquals("anna123", prefs().getString("pwd", null));
        assertEquals("lv1", EMChatManager.getInstance().getCurrentUser());
        assertEquals("Anna Li", EMChatManager.getInstance().getCurrentUserNick());
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsKept() {
        openLogin();
        logIn("13800000001", "anna124");

        assertEquals("Wrong username or password", Phone.toast());
        assertTrue(phone.top() instanceof LoginActivity);
        // A refused login must leave the session empty and save no password.
        assertNull(SessionManager.getInstance().getLogin());
        assertNull(prefs().getString("pwd", null));
    }

    @Test
    public void theNextStartLogsInAgainByItself() {
        openLogin();
        logIn("13800000002", "ben123");

        phone.restart();
        // The session is still empty just after the restart, so the login seen after the 1500 ms
        // wait can only come from what the app saved at the first login.
        assertNull(SessionManager.getInstance().getLogin());
        phone.waitFor(1500);
        phone.tab(3);

        assertTrue(phone.texts().contains("Ben Wang"));
        assertEquals("2", SessionManager.getInstance().getLogin().user_id);
        assertEquals("lv2", EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void registerWithAnSmsCodeThenTheNewAccountIsLoggedIn() {
        openLogin();
        phone.click("txt_reg");
        phone.type("et_phone", "13900000009");
        phone.click("btn_code");
        // The code is read back from the stub server, which keeps the last SMS code per phone
        // number, so the test needs no knowledge of how codes are made.
        phone.type("et_code", server.lastSmsCode("13900000009"));
        // A password with "+" and "#" checks that these characters reach the saved preferences
        // unchanged.
        phone.type("et_pwd", "eve+2024#");
        phone.click("cb_agree");
        phone.click("btn_register");

        assertTrue(phone.top() instanceof TSMainActivity);
        assertEquals("13900000009", SessionManager.getInstance().getLogin().username);
        assertEquals("eve+2024#", prefs().getString("pwd", null));
    }

    @Test
    public void registerIsEnabledOnlyWhileTheTermsAreAgreed() {
        openLogin();
        phone.click("txt_reg");
        assertFalse(phone.view("btn_register").isEnabled());
        // The button must follow the checkbox both ways: enabled after the first tap and disabled
        // again after the second.
        phone.click("cb_agree");
        assertTrue(phone.view("btn_register").isEnabled());
        phone.click("cb_agree");
        assertFalse(phone.view("btn_register").isEnabled());
    }

    @Test
    public void emptyFieldsAreAskedForBeforeAnyCall() {
        openLogin();
        // Each missing field is reported by a toast naming it, before any request is made.
        phone.click("btn_login");
        assertEquals("Please enter: Phone number", Phone.toast());
        phone.type("edit_user", "13800000001");
        phone.click("btn_login");
        assertEquals("Please enter: Password", Phone.toast());

        phone.click("txt_reg");
        phone.click("cb_agree");
        phone.type("et_phone", "13900000009");
        phone.click("btn_register");
        assertEquals("Please enter: Verification code", Phone.toast());
        phone.back();

        // The reset screen reuses the edit_user and btn_login ids for its phone field and its
        // submit button.
        phone.click("txt_forget");
        phone.click("btn_code");
        // Only "Phone number" is required in this toast, unlike the exact matches elsewhere.
        assertTrue(Phone.toast().contains("Phone number"));
        phone.type("edit_user", "13800000002");
        phone.click("btn_login");
        assertEquals("Please enter: Verification code", Phone.toast());
    }

    @Test
    public void theTermsOpenFromTheRegisterScreen() {
        openLogin();
        phone.click("txt_reg");
        phone.click("btn_terms");

        assertTrue(phone.top() instanceof WebViewActivity);
        assertTrue(phone.texts().contains("Terms of service"));
        // The URL is read from the WebView shadow's last load, so it proves the page was loaded
        // and not just passed in an intent.
        assertEquals("http://www.app-server.example/api_3_2.php?module=about&action=service",
                shadowOf((WebView) phone.view("web_view")).getLastLoadedUrl());
    }

    @Test
    public void aResetPasswordLogsInAndTheOldOneIsRefused() {
        openLogin();
        phone.click("txt_forget");
        phone.type("edit_user", "13800000002");
        phone.click("btn_code");
        phone.type("edit_code", server.lastSmsCode("13800000002"));
        phone.type("edit_pwd", "ben#4&56");
        phone.type("edit_confirm_password", "ben#4&56");
        phone.click("btn_login");
        assertEquals("Password changed", Phone.toast());

        // After the reset, the old password must be refused and the new one must log in as user 2.
        logIn("13800000002", "ben123");
        assertEquals("Wrong username or password", Phone.toast());
        logIn("13800000002", "ben#4&56");
        assertEquals("2", SessionManager.getInstance().getLogin().user_id);
    }

    @Test
    public void logOutClearsSessionChatAndSavedPassword() {
        openLogin();
        logIn("13800000001", "anna123");
        // Settings, then the logout button, then the confirm dialog's OK.
        phone.click("ll_set");
        phone.click("btn_confirm");
        phone.click("button_ok");

        assertTrue(phone.texts().contains("Please log in"));
        assertNull(SessionManager.getInstance().getLogin());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        // Logout stores the password as "" rather than removing the key, so the expected value is
        // an empty string, not null.
        assertEquals("", prefs().getString("pwd", null));
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() {
        phone.start(Phone.launchIntent("com.syritec.lorvibex."));
        phone.click("next2second");
        // The first back only warns; after 2.5 s the window has passed, so the next back warns
        // again and stays on TSMainActivity, while a back right after that finishes it and leaves
        // no top activity.
        phone.back();
        assertEquals("Press back again to quit", Phone.toast());
        phone.waitFor(2500);
        phone.back();
        assertTrue(phone.top() instanceof TSMainActivity);
        phone.back();
        assertNull(phone.top());
    }
}
