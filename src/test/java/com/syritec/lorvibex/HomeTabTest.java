/*
 * Robolectric tests of the home tab's inner lists (messages, system messages, friends and circles)
 * as seen by user 1, whose login is put in the session before each test. The static helpers are
 * shared with CircleTest: logIn puts a LoginUser straight into SessionManager, call sends a
 * request to the stub server to change data before the app reads it, openHome walks from the
 * launcher to an inner tab and returns a new Phone, and row reads the bean behind a list position.
 * A new StubServer is started for each test and the app is pointed at it.
 */
package com.syritec.lorvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syritec.lorvibex.activity.SysMsgActivity;
import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.bean.Friend;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.bean.Message;
import com.syritec.lorvibex.circle.CircleActivity;
import com.syritec.lorvibex.circle.PostDetailActivity;
import com.syritec.lorvibex.easemob.ChatActivity;
import com.syritec.lorvibex.list.FriendListFragment;
import com.syritec.lorvibex.utils.SessionManager;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

import launch.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The home tab's lists as Anna (user 1) sees them: messages, system messages, friends, circles. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private StubServer server;
    private Phone phone;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        StubServer.pointAppAt(server);
        // The login is set before any screen opens, so the app's first requests already go out as
        // user 1.
        logIn("1");
    }

    @After
    public void stopServer() {
        server.stop();
        SessionManager.getInstance().setLogin(null);
    }

    /** The user that the app's login keeps (LoginActivity puts the LoginResponse user there). */
    static void logIn(String userId) {
        // Only user_id is set on the user; its other fields stay unset.
        LoginUser user = new LoginUser();
        user.user_id = userId;
        SessionManager.getInstance().setLogin(user);
    }

    /** A call to the server as another phone makes it, to set up what a test needs. */
    static void call(String query) throws Exception {
        // The query is appended as given, so callers must URL-encode values themselves, as with
        // %20 and URLEncoder.
        try (InputStream in = new URL(StubServer.BASE + "/api_3_2.php?" + query).openStream()) {
            // Reading the whole body makes the request finish before the test goes on; the
            // response itself is discarded.
            in.readAllBytes();
        }
    }

    /** From the launcher through the guide to the home tab's inner tab N. */
    static Phone openHome(int tab) {
        Phone phone = new Phone();
        phone.start(Phone.launchIntent("com.syritec.lorvibex."));
        // The guide is clicked past only when its flipper is visible, and the 1500 ms wait lets
        // the launcher's start work finish before switching tabs.
        if (phone.view("flipper").getVisibility() == View.VISIBLE) phone.click("next2second");
        phone.waitFor(1500);
        phone.tab(2, tab);
        return phone;
    }

    static Object row(Phone phone, String listId, int position) {
        // getItemAtPosition returns the adapter's item, a bean, not the row's view.
        return ((ListView) phone.view(listId)).getItemAtPosition(position);
    }

    private Object row(String listId, int position) {
        return row(phone, listId, position);
    }

    private String url() {
        return phone.top().getIntent().getStringExtra("url");
    }

    @Test
    public void aTappedMessageIsMarkedReadAndOpensItsChatOrPost() {
        phone = openHome(0);
        // Message row 2 starts with one unread, and after the tap a fresh openHome reloads the
        // list, so the read_sum of "0" comes from the server.
        assertEquals("1", ((Message) row("listView", 2)).read_sum);

        phone.item("listView", 2);
        assertTrue(phone.top() instanceof ChatActivity);
        assertEquals("3", phone.top().getIntent().getStringExtra("target_id"));
        phone.back();
        phone.item("listView", 4);
        assertTrue(phone.top() instanceof PostDetailActivity);
        assertTrue(phone.texts().contains("Campus visit photos"));

        phone = openHome(0);
        assertEquals("0", ((Message) row("listView", 2)).read_sum);
    }

    @Test
    public void aSwipeDeletesAMessageForGoodButNotAPostCard() {
        phone = openHome(0);
        // Row 3 is a post card, and pressing delete on it must bring up no confirm dialog.
        phone.swipe("listView", 3);
        phone.press("删除");
        assertFalse(phone.texts().contains("Delete this message?"));

        // Row 1 is a message: delete asks for confirmation, OK removes it, and reopening the home
        // tab shows it stays gone.
        phone.swipe("listView", 1);
        phone.press("删除");
        phone.click("button_ok");
        assertEquals("Message deleted", Phone.toast());
        assertFalse(phone.texts().contains("Chen Zhao"));

        phone = openHome(0);
        assertFalse(phone.texts().contains("Chen Zhao"));
        assertTrue(phone.texts().contains("Ben Wang"));
    }

    @Test
    public void systemMessagesOpenThePageOfTheirKind() {
        phone = openHome(0);
        phone.item("listView", 1);
        assertTrue(phone.top() instanceof SysMsgActivity);
        java.util.List<String> texts = phone.texts();
        // The date is the text that comes right after the message in view order.
        assertEquals("2024-03-07 08:00", texts.get(texts.indexOf("Your service team is ready") + 1)); // the text, its date under it

        phone.item("listView", 1);
        // Each system message opens a WebView URL for its own module, and the first one also
        // allows sharing through the SHARE extra.
        assertTrue(url().contains("module=anstrategy&action=detail&strategy_id=1&user_id=1"));
        assertTrue(phone.top().getIntent().getBooleanExtra("SHARE", false));
        phone.back();
        phone.item("listView", 2);
        assertTrue(url().contains("module=ancloudaide&action=team&usid=1&user_id=1"));
        phone.back();
        phone.item("listView", 3);
        assertTrue(url().contains("module=anuser&action=userinfo&target_id=3&user_id=1"));
    }

    @Test
    public void friendsAreListedByLetterAndOpenTheirProfile() {
        phone = openHome(1);
        // The list must show each section letter before the names in it.
        assertTrue(phone.texts().containsAll(Arrays.asList("B", "Ben Wang", "C", "Chen Zhao", "D", "Delta Study Centre")));

        phone.item("listview", 2);

        assertTrue(phone.top() instanceof WebViewActivity);
        // endsWith pins target_id 2 as the viewed user, with user_id 1 as the last parameter.
        assertTrue(url().endsWith("module=anuser&action=userinfo&target_id=2&user_id=1"));
    }

    /** Chinese names sort by their first reading, after the latin ones of the same sound; others go under "#". */
    @Test
    public void thePinyinSortTheSectionsAndTheIndex() throws Exception {
        // Renaming users 2, 3 and 4 through the server sets up a latin D name, a Chinese name read
        // with D, and a name starting with a digit.
        call("module=user&action=userInfo_save&user_id=2&nick_name=Dane");
        call("module=user&action=userInfo_save&user_id=3&nick_name=" + URLEncoder.encode("单一", "UTF-8"));
        call("module=user&action=userInfo_save&user_id=4&nick_name=3D%20Lab");
        phone = openHome(1);
        // texts lists every shown text in order, so this fixes both the order of the sections and
        // each name's place: the latin name before the Chinese one under D, and the digit name
        // under "#".
        assertEquals(Arrays.asList("Latest", "Friends", "Circles", "D", "Dane", "单一", "G", "#", "3D Lab", "Z"), phone.texts());

        // Row 4 must open no profile page, while row 5 opens user 4's.
        phone.item("listview", 4);
        assertFalse(phone.top() instanceof WebViewActivity);
        phone.item("listview", 5);
        assertTrue(url().contains("target_id=4"));
        phone.back();

        View sideBar = phone.view("side_bar");
        // A touch at three quarters of the side bar's height picks "#"; the arguments of obtain
        // are downTime, eventTime, action, x, y and metaState.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() * 0.75f, 0));
        TextView overlay = (TextView) phone.view("side_bar_overlay_text");
        assertEquals("#", overlay.getText().toString());
        // The overlay shows the touched letter and hides itself again about a second later, even
        // without an ACTION_UP.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        phone.waitFor(1000);
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        Friend nameless = new Friend(); // neither pinyin nor a nickname: under "#"
        // computeSortLetter is called directly on a Friend with no fields set, which must still
        // fall under "#".
        assertEquals("#", new FriendListFragment().computeSortLetter(nameless));
    }

    @Test
    public void circlesFollowedComeFirstAndATapOpensTheCircle() {
        phone = openHome(2);
        java.util.List<String> texts = phone.texts();
        assertEquals(3, texts.indexOf("Circles I follow"));
        assertTrue(texts.indexOf("UK universities") < texts.indexOf("More circles"));
        assertTrue(texts.indexOf("More circles") < texts.indexOf("Scholarships"));

        // Row 5 is a circle from the not-followed group, so its screen offers "Follow".
        phone.item("listview", 5);

        assertTrue(phone.top() instanceof CircleActivity);
        assertTrue(phone.texts().contains("Scholarships, grants and their deadlines."));
        assertTrue(phone.texts().contains("Follow"));
    }
}
