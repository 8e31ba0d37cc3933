/*
 * Checks that tapping a post's author in a circle opens that user's profile page in a
 * WebViewActivity. The page's "Send a message" button must reach ChatActivity, either directly or
 * by way of a login when none was set. Voice messages from the hold-to-talk button must be sent,
 * or dropped when too short, slid off or cancelled. Each test gets its own stub server and a
 * cleared session, and logged-in tests reuse PostWritingTest.logIn. Sent messages are read back
 * from EMChatManager's sent list, and the wake lock through Robolectric's ShadowPowerManager.
 */
package com.syritec.lorvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.bean.Circle;
import com.syritec.lorvibex.circle.CircleActivity;
import com.syritec.lorvibex.easemob.ChatActivity;
import com.syritec.lorvibex.my.LoginActivity;
import com.syritec.lorvibex.utils.SessionManager;

import java.util.List;

import launch.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import server.StubServer;

/** Authors' profile pages (UserInfoClickListener and kin, the "Robot" bridge) and chat by voice message. */
@RunWith(RobolectricTestRunner.class)
public class ProfileChatTest {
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

    private void openCircleOne() {
        Circle circle = new Circle();
        circle.id = "1";
        circle.title = "Study in the US";
        circle.description = "Applications, tests and campus life in the United States.";
        // Unlike PostWritingTest's helper, no "attention" extra is passed.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class).putExtra("circle", circle));
    }

    /** Taps the author of the circle's newest post (row 2: under the pull header and the circle header). */
    private void tapFirstAuthor() {
        ListView list = (ListView) phone.view("listView");
        // getView with a null convertView builds a fresh row bound to position 2, which is not
        // attached to the list, so its author view is clicked directly; settle comes after the
        // click.
        list.getAdapter().getView(2, null, list).findViewById(R.id.author).performClick();
        phone.settle();
    }

    @Test
    public void anAuthorsNameOpensTheProfilePageWhoseButtonOpensAChat() throws Exception {
        // The viewer is user "2", so the profile URL carries target_id=1 for the author and
        // user_id=2 for the viewer.
        PostWritingTest.logIn("2", "0");
        openCircleOne();
        tapFirstAuthor();

        assertTrue(phone.top() instanceof WebViewActivity);
        assertEquals("Anna Li", ((TextView) phone.view("tv_title")).getText().toString());
        assertEquals("http://www.postboard.example/api_3_2.php?module=anuser&action=userinfo&target_id=1&user_id=2",
                shadowOf((WebView) phone.view("web_view")).getLastLoadedUrl());

        phone.button("Send a message");

        assertTrue(phone.top() instanceof ChatActivity);
        assertEquals("Anna Li", ((TextView) phone.view("tv_title")).getText().toString());
    }

    /** Logged out, the page offers its button all the same; the login it asks for lets the message go. */
    @Test
    public void loggedOutTheProfilesButtonAsksForALoginThenOpensTheChat() throws Exception {
        openCircleOne();
        tapFirstAuthor();
        // Logged out, the URL ends at target_id and carries no user_id.
        assertTrue(shadowOf((WebView) phone.view("web_view")).getLastLoadedUrl().endsWith("&target_id=1"));
        phone.button("Send a message");
        // The button first leads to LoginActivity; once logged in the profile page is back on top,
        // and the same button then opens the chat.
        assertTrue(phone.top() instanceof LoginActivity);
        phone.type("edit_user", "13800000002");
        phone.type("edit_pwd", "ben123");
        phone.click("btn_login");
        assertTrue(phone.top() instanceof WebViewActivity);
        phone.button("Send a message");
        assertTrue(phone.top() instanceof ChatActivity);
    }

    @Test
    public void aVoiceMessageFromTheMessageListGoesToThatUser() {
        PostWritingTest.logIn("1", "0");
        // The app starts from its launcher intent, next2second passes the first screen, and row 2
        // of the message list opens a chat.
        phone.start(Phone.launchIntent("com.syritec.lorvibex."));
        phone.click("next2second");
        phone.item("listView", 2);
        assertEquals("Chen Zhao", ((TextView) phone.view("tv_title")).getText().toString());

        // A 1200 ms hold with false as the last argument is the normal release, unlike the
        // slid-off hold in the next test.
        phone.hold("btn_press_to_speak", 1200, false);

        List<EMMessage> sent = EMChatManager.getInstance().sent;
        // The newest entry in the sent list must be a VOICE message to "lv3".
        EMMessage last = sent.get(sent.size() - 1);
        assertEquals("lv3", last.getTo());
        assertEquals(EMMessage.Type.VOICE, last.getType());
        assertTrue(phone.texts().contains("[Voice]"));
        phone.back();
        phone.item("listView", 2); // the chat lists what it sends, not the SDK stand-in's record
        assertFalse(phone.texts().contains("[Voice]"));
    }

    @Test
    public void aTooShortOrSlidOffRecordingSendsNothing() {
        PostWritingTest.logIn("1", "0");
        phone.start(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", "lv3").putExtra("nick_name", "Chen Zhao"));
        // Messages sent earlier are counted, so the final check compares against this count rather
        // than zero.
        int before = EMChatManager.getInstance().sent.size();

        // A zero-length hold is refused as too short.
        phone.hold("btn_press_to_speak", 0, false);
        assertEquals("The recording is too short", Phone.toast());
        // A full-length hold with true as the last argument slides off before release.
        phone.hold("btn_press_to_speak", 1200, true);
        View talk = phone.view("btn_press_to_speak"); // a press that the system cancels
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // Once the press is cancelled, the latest wake lock must not still be held.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // None of the attempts adds to the sent list, and the recording overlay ends INVISIBLE.
        assertEquals(before, EMChatManager.getInstance().sent.size());
        assertEquals(View.INVISIBLE, phone.view("recording_container").getVisibility());
    }
}
