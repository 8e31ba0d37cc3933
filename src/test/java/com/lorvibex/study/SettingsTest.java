/*
 * Robolectric tests for the settings tab, each run against a StubServer started before the test
 * and stopped after it, with payments set to fail until a test turns them on. Each test logs in
 * from the launcher and opens an entry from the account settings screen or the tab itself. It then
 * checks the screen, the toasts, the userinfo shared preferences the app writes, and the user
 * record read back from the stub server's user_info call. The push test sends broadcasts straight
 * to the application and inspects Robolectric's notification manager.
 */
package com.lorvibex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvibex.study.login.LoginActivity;
import com.lorvibex.study.setting.MessageCenterActivity;
import com.lorvibex.study.setting.PersonalInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import launch.Phone;
import launch.TestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pay.PaymentService;
import server.StubServer;

/** The settings tab: profile, avatar, coins and recharge, password, log out, messages and push. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StubServer server;
    private final Phone phone = new Phone();

    @Before
    public void startServer() {
        server = TestServer.start();
        // The paying flag is set through a static call, so it is reset both before and after each
        // test; a test that turns it on cannot then leave it on for the next.
        PaymentService.setPaying(false);
    }

    @After
    public void stopServer() {
        PaymentService.setPaying(false);
        server.stop();
    }

    /** From the launcher: log in, then the settings tab. */
    private void logInToSettings(String account, String password) {
        // The two-second wait lets the welcome screen give way to the login screen before typing.
        phone.start(Phone.launchIntent("com.lorvibex.study."));
        phone.waitFor(2000);
        logIn(account, password);
        phone.click("shezhi_btn");
    }

    private void logIn(String account, String password) {
        phone.type("account_edit", account);
        phone.type("password_edit", password);
        phone.click("login_btn");
    }

    /**
     * Logs in, opens the account settings, and then opens the named entry, so the entry id decides
     * which screen the test starts on.
     */
    private void openAccountSettings(String account, String password, String entry) {
        logInToSettings(account, password);
        phone.click("user_setting_btn");
        phone.click(entry);
    }

    /** The user as the server keeps it. */
    private static JSONObject serverUser(String userId) throws Exception {
        // The request goes to StubServer.BASE rather than through the app, so it shows what the
        // server stored. The whole body is parsed and its result object returned.
        try (InputStream in = new URL(StubServer.BASE + "/app2/index.php?module=user&action=user_info&user_id="
                + userId).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result");
        }
    }

    private static String pref(String key) {
        // Mode 0 is Context.MODE_PRIVATE. A missing key reads as the empty string, which the
        // log-out test relies on.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getString(key, "");
    }

    @Test
    public void personalInfoShowsTheProfileAndAnEditIsSavedOnTheServer() throws Exception {
        openAccountSettings("lisi", "study123", "user_info_btn");
        assertTrue(phone.top() instanceof PersonalInfo);
        // The profile shows the account, e-mail, mobile and real name, and the sex row reads 男.
        assertTrue(phone.texts().containsAll(List.of("lisi", "lisi@mail.example", "13900000001", "李四")));
        assertEquals("男", ((TextView) phone.view("pi_xingbie")).getText().toString());

        // The first next step opens the edit form and the second saves it, returning to
        // PersonalInfo with the new values.
        phone.click("actionbar_next_step");
        phone.type("pim_qq", "12345");
        phone.type("pim_realname", "李小四");
        phone.click("actionbar_next_step");

        assertTrue(phone.top() instanceof PersonalInfo);
        assertEquals("保存成功", Phone.toast());
        assertTrue(phone.texts().containsAll(List.of("12345", "李小四")));
        assertEquals("李小四", serverUser("101").getString("realname"));
        // The sex field was not edited and must still be "1" on the server after the save.
        assertEquals("1", serverUser("101").getString("sex"));
    }

    @Test
    public void aCounsellorSeesNoEmailPhoneOrAddress() {
        openAccountSettings("wang@mail.example", "guwen123", "user_info_btn");
        // For a counsellor, the email, phone and address rows are GONE while the name still shows.
        assertEquals(View.GONE, phone.top().findViewById(R.id.email_layout).getVisibility());
        assertEquals(View.GONE, phone.top().findViewById(R.id.phone_layout).getVisibility());
        assertEquals(View.GONE, phone.top().findViewById(R.id.address_layout).getVisibility());
        assertTrue(phone.texts().contains("王芳"));
    }

    @Test
    public void aCameraPhotoBecomesTheAvatarOnTheServer() throws Exception {
        openAccountSettings("lisi", "study123", "user_info_btn");
        phone.click("pi_userphoto");
        phone.press("拍照上传");
        phone.recreate(); // the system ends the screen while the camera is in front

        // The photo result uploads the avatar. The server's avatar URL must lie under /uploads/,
        // and the same URL is stored in userinfo as userPhoto.
        phone.takePhoto();

        assertEquals("头像上传成功", Phone.toast());
        String avatar = serverUser("101").getString("avatarurl");
        assertTrue(avatar.startsWith(StubServer.BASE + "/uploads/"));
        assertEquals(avatar, pref("userPhoto"));
    }

    @Test
    public void coinsShowTheBalanceAllRecordsAndTheRechargesAlone() {
        openAccountSettings("lisi", "study123", "my_money_btn");
        // The first tab lists all records, both the -50 purchase and the +100 recharge, with a
        // balance of 50.
        assertTrue(phone.texts().containsAll(List.of("50", "购买服务：美国本科文书修改", "-50", "+100")));

        phone.click("tab_right");
        // The right tab keeps only recharges, so the purchase row is gone and +100 stays.
        assertFalse(phone.texts().contains("购买服务：美国本科文书修改"));
        assertTrue(phone.texts().contains("+100"));
    }

    @Test
    public void aUserWithoutRecordsIsToldSoOnEachTab() {
        openAccountSettings("wang@mail.example", "guwen123", "my_money_btn");
        // A user with no records gets a message on each tab instead of rows.
        assertTrue(phone.texts().contains("您还没有消费记录"));
        phone.click("tab_right");
        assertTrue(phone.texts().contains("您还没有充值记录"));
    }

    @Test
    public void aRechargeAddsCoinsOnlyWhenPaid() {
        openAccountSettings("lisi", "study123", "my_money_btn");
        phone.click("btn_recharge");
        assertTrue(phone.texts().contains("101"));
        phone.click("btn_pay");
        // An empty amount is refused before any payment starts.
        assertEquals("请输入充值金额", Phone.toast());

        phone.type("recharge_amount", "30");
        phone.click("btn_pay");
        // With paying off, the payment does not complete, and the balance is still 50 after going
        // back.
        assertEquals("支付未完成，留学币未到账", Phone.toast());
        phone.back();
        assertTrue(phone.texts().contains("50"));

        // With paying on, 30 more coins give 50 + 30 = 80, and a +30 record appears.
        PaymentService.setPaying(true);
        phone.click("btn_recharge");
        phone.type("recharge_amount", "30");
        phone.click("btn_pay");
        assertEquals("充值成功", Phone.toast());
        assertTrue(phone.texts().containsAll(List.of("80", "+30")));
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheNewOneLogsIn() {
        openAccountSettings("lisi", "study123", "update_password_btn");
        // The password screen's submit button has the same id as the settings entry, so this click
        // submits. Empty fields get the enter-password toast.
        phone.click("update_password_btn");
        assertEquals("请输入密码", Phone.toast());

        phone.type("old_password", "wrong1");
        phone.type("new_password", "fresh456");
        phone.type("new_repassword", "fresh456");
        phone.click("update_password_btn");
        // The wrong old password is refused.
        assertEquals("原密码错误", Phone.toast());

        phone.type("old_password", "study123");
        // The new password fields keep their text, so only the old password is retyped. A
        // successful change sends the user back to the login screen.
        phone.click("update_password_btn");
        assertTrue(phone.top() instanceof LoginActivity);
        logIn("lisi", "fresh456");
        assertFalse(phone.top() instanceof LoginActivity);
        // Logging in with the new password stores user 101 again.
        assertEquals("101", pref("userId"));
    }

    @Test
    public void logOutAsksFirstThenForgetsTheUser() {
        // Log out opens a confirmation dialog. Its positive button is clicked and settle lets the
        // log-out finish.
        openAccountSettings("lisi", "study123", "logout_btn");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertTrue(phone.top() instanceof LoginActivity);
        // pref returns the empty string for a removed key, so these checks pass only if the user's
        // entries were cleared.
        assertEquals("", pref("userId"));
        assertEquals("", pref("realname")); // nothing of the user stays for the next one
        assertEquals("", pref("sex"));
    }

    @Test
    public void theMessageCentreListsTheUsersMessages() {
        logInToSettings("lisi", "study123");
        phone.click("message_center_btn");
        assertTrue(phone.top() instanceof MessageCenterActivity);
        // The texts are joined with | so they can serve as the failure message. Each message is
        // one text: title, a newline, then its time.
        String texts = String.join("|", phone.texts());
        assertTrue(texts, texts.contains("您的问题已有顾问回答\n2015-06-01 10:20"));
        assertTrue(texts, texts.contains("欢迎使用"));
    }

    @Test
    public void aPushShowsANotificationToTheMessageCentreAndAClientIdIsRegistered() throws Exception {
        logInToSettings("lisi", "study123");
        Context app = RuntimeEnvironment.getApplication();
        // Broadcasts aimed at the app's own package with this action. The first carries action
        // 10002 and a client id; the second carries action 10001 and a UTF-8 byte payload.
        Intent push = new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID").setPackage(app.getPackageName());
        app.sendBroadcast(new Intent(push).putExtra("action", 10002).putExtra("clientid", "cid-77"));
        app.sendBroadcast(new Intent(push).putExtra("action", 10001)
                .putExtra("payload", "您有一条新消息".getBytes(StandardCharsets.UTF_8)));
        // Idling the main looper delivers the broadcasts to the receivers, and settle lets the
        // client id request reach the server.
        shadowOf(Looper.getMainLooper()).idle();
        phone.settle();

        // The client id is stored on the user, and exactly one notification shows the payload
        // text.
        assertEquals("cid-77", serverUser("101").getString("client_id"));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("您有一条新消息", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's tap intent carries activity 1, and starting it opens the message
        // centre.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(1, tap.getIntExtra("activity", -1));
        phone.start(tap);
        assertTrue(phone.top() instanceof MessageCenterActivity);
    }
}
