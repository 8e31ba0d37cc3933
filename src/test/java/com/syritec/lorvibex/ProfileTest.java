/*
 * Walks the Mine tab on a simulated phone backed by a stub server. It covers login from the tab,
 * profile editing, picking a place, avatar and cover uploads, invite codes, and the settings and
 * feedback screens. mineAsAnna logs in through the app's own login screen rather than setting the
 * session directly. Server-side effects are read back by profile(), which fetches user 1's record
 * over HTTP. Uploaded images are compared byte for byte with the files the phone produced.
 */
package com.syritec.lorvibex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.syritec.lorvibex.activity.InviteActivity;
import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.my.InfoActivity;
import com.syritec.lorvibex.my.LoginActivity;
import com.syritec.lorvibex.set.SetActivity;
import com.syritec.lorvibex.utils.SessionManager;

import java.io.File;
import java.nio.file.Files;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import launch.Phone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The Mine tab: overview, profile, avatar and cover, places, invitations, settings and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StubServer server;
    private final Phone phone = new Phone();

    @Before
    public void startServer() {
        server = StubServer.start(0);
        StubServer.pointAppAt(server);
        SessionManager.getInstance().setLogin(null);
    }

    @After
    public void stopServer() {
        server.stop();
        SessionManager.getInstance().setLogin(null);
    }

    /** From the launcher's first run to the Mine tab, logged in as Anna through the login screen. */
    private void mineAsAnna() {
        phone.start(Phone.launchIntent("com.syritec.lorvibex."));
        phone.click("next2second");
        // tab(3) selects Mine; while logged out, tapping the info row leads to the login screen,
        // and these credentials log in user 1, whose record profile() reads.
        phone.tab(3);
        phone.click("ll_mine_info");
        phone.type("edit_user", "13800000001");
        phone.type("edit_pwd", "anna123");
        phone.click("btn_login");
    }

    /** Anna's profile as the server now answers it. */
    private static JSONObject profile() throws Exception {
        try (InputStream in = new URL(StubServer.BASE + "/api_3_2.php?module=user&action=userInfo&user_id=1").openStream()) {
            // The profile fields sit under the reply's "result" object; the "\\A" delimiter reads
            // the whole body as one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("result");
        }
    }

    @Test
    public void mineShowsTheLoggedInUserAndAsksForLoginWhenNobodyIs() {
        phone.start(Phone.launchIntent("com.syritec.lorvibex."));
        phone.click("next2second");
        phone.tab(3);
        assertTrue(phone.texts().contains("Please log in"));
        // The placeholder drawable is kept so the check after login can show that another drawable
        // replaced it.
        Drawable noAvatar = ((ImageView) phone.view("riv_bigavatar")).getDrawable();
        // Logged out, even the invite row redirects to LoginActivity.
        phone.click("ll_invite_friends");
        assertTrue(phone.top() instanceof LoginActivity);

        phone.type("edit_user", "13800000001");
        phone.type("edit_pwd", "anna123");
        phone.click("btn_login");
        assertTrue(phone.texts().contains("Anna Li"));
        assertTrue(phone.texts().contains("Account:13800000001"));
        assertNotSame(noAvatar, ((ImageView) phone.view("riv_bigavatar")).getDrawable());
    }

    @Test
    public void anEditedProfileIsSavedAndMineReloadsIt() {
        mineAsAnna();
        phone.click("ll_mine_info");
        assertTrue(phone.texts().contains("Female"));
        // ib_title_right enters edit mode with the stored gender already checked.
        phone.click("ib_title_right");
        assertTrue(((RadioButton) phone.view("rb_female")).isChecked());
        phone.type("edit_nick_name", "Anna L.");
        phone.click("rb_male");
        phone.type("edit_signature", "Off to Oxford");
        assertTrue(phone.view("tv_title_right").isShown());
        phone.click("tv_title_right");

        assertEquals("Profile saved", Phone.toast());
        assertTrue(phone.texts().contains("Anna L."));
        // Reopening the info page must show the saved gender and signature.
        phone.click("ll_mine_info");
        assertTrue(phone.texts().contains("Male"));
        assertTrue(phone.texts().contains("Off to Oxford"));
    }

    @Test
    public void aPlaceIsPickedByCountryStateAndCity() {
        mineAsAnna();
        phone.click("ll_mine_info");
        phone.click("ib_title_right");
        phone.click("edit_area");
        // Three list taps pick country, then state, then city; the chosen place reads as the three
        // names joined by slashes.
        phone.item("listView", 3);
        phone.item("listView", 2);
        phone.item("listView", 1);
        assertTrue(phone.texts().contains("United Kingdom/Scotland/Edinburgh"));
        phone.click("tv_title_right");
        phone.click("ll_mine_info");
        assertTrue(phone.texts().contains("United Kingdom/Scotland/Edinburgh"));
    }

    @Test
    public void theAvatarComesFromTheCameraAndTheCoverFromTheAlbum() throws Exception {
        mineAsAnna();
        phone.click("ll_mine_info");
        phone.click("img_avatar");
        phone.click("button_first");
        // takePhoto returns the file the camera wrote, later compared with what the server stored
        // as the avatar.
        File shot = phone.takePhoto();
        assertEquals("Profile saved", Phone.toast());

        File cover = new File(phone.addPictures("DCIM/Camera/cover.jpg").get(0));
        phone.click("img_top");
        phone.click("button_second");
        // A content URI with no provider gives no cursor; the info screen must stay open, and the
        // cover is then picked again from the album.
        phone.pick(Uri.parse("content://com.example.cloud/document/1")); // no provider: no cursor
        assertTrue(phone.top() instanceof InfoActivity);
        phone.click("img_top");
        phone.click("button_second");
        phone.pickPicture();
        assertEquals("Profile saved", Phone.toast());

        for (String[] field : new String[][] {{"avatarurl", shot.getPath()}, {"background_pic", cover.getPath()}}) {
            String url = profile().getString(field[0]);
            // The last path segment of each stored URL keys server.images(); a URL ending in
            // /abc.jpg looks up abc.jpg, whose bytes must equal the local file.
            assertArrayEquals(Files.readAllBytes(new File(field[1]).toPath()), server.images().get(url.substring(url.lastIndexOf('/') + 1)));
        }
    }

    @Test
    public void anInviterCodeIsSavedAndTheLinkShared() {
        mineAsAnna();
        phone.click("ll_invite_friends");
        assertTrue(phone.top() instanceof InviteActivity);
        assertTrue(phone.texts().contains("My invite code: ANNA7K2M9QX4B1ZP"));
        phone.type("editCode", "BENW3R8T5Y2U6I9O");
        phone.click("btnSave");
        // Once a valid inviter code is saved, the Save button is gone and the sharing prompt is
        // shown.
        assertTrue(phone.texts().contains("Invite your friends to sign up with your code"));
        assertFalse(phone.texts().contains("Save"));

        phone.click("btnShare");
        // Copy-link puts user 1's share URL on the system clipboard.
        phone.click("popup_share_copy_url");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.service.example/api_3_2.php?module=user&action=user_code_share&user_id=1",
                clipboard.getText().toString());
    }

    @Test
    public void inviterCodesAreCheckedBeforeSaving() {
        mineAsAnna();
        phone.click("ll_invite_friends");
        // The checks come in order: empty, wrong length (15 characters here instead of 16), then
        // the user's own code. After each refusal Save is still on screen.
        phone.click("btnSave");
        assertEquals("Please enter an invite code", Phone.toast());
        phone.type("editCode", "BENW3R8T5Y2U6I9");
        phone.click("btnSave");
        assertEquals("An invite code has 16 characters", Phone.toast());
        phone.type("editCode", "ANNA7K2M9QX4B1ZP");
        phone.click("btnSave");
        assertEquals("You cannot enter your own invite code", Phone.toast());
        assertTrue(phone.texts().contains("Save"));
    }

    @Test
    public void settingsOpenTheirPagesAndSendFeedback() {
        mineAsAnna();
        phone.click("ll_set");
        // Agreement, about and password each open their own page, and back returns to settings.
        phone.click("tv_agreement");
        assertEquals("http://www.service.example/api_3_2.php?module=user&action=user_help&user_id=1",
                shadowOf((WebView) phone.view("web_view")).getLastLoadedUrl());
        phone.back();
        phone.click("tv_about");
        assertTrue(phone.top() instanceof WebViewActivity);
        phone.back();
        phone.click("tv_password");
        assertTrue(phone.texts().contains("Reset password"));
        phone.back();

        phone.click("tv_feedback");
        // Empty feedback is refused; once text is sent, the dialog's confirm button leads back to
        // SetActivity.
        phone.click("btn_confirm");
        assertEquals("Please enter: Your feedback", Phone.toast());
        phone.type("et_feedback", "Please add a dark theme");
        phone.click("btn_confirm");
        phone.click("button_confirm");
        assertTrue(phone.top() instanceof SetActivity);
    }
}
