/*
 * Drives the own-posts list on a simulated phone against a stub HTTP server. Before each test a
 * fresh server is started and the app is pointed at it. PostWritingTest.logIn then sets user "1"
 * with usertype "0", and PostActivity is opened, so every test begins on the loaded list. The
 * delete test checks the list both on screen and after reopening it, so the removal must reach the
 * server and not just the adapter. Teardown stops the server and clears the login on the
 * SessionManager singleton.
 */
package com.syritec.lorvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.my.PostActivity;
import com.syritec.lorvibex.utils.SessionManager;

import launch.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** "My posts" from the Mine tab (my/PostActivity, my/PostListFragment): list, delete, author page. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {
    private StubServer server;
    /**
     * JUnit 4 makes a new test instance per test method, so each test gets its own Phone.
     */
    private final Phone phone = new Phone();

    @Before
    public void startServer() {
        server = StubServer.start(0);
        // The app is redirected before login and before PostActivity starts, so the list's first
        // request already reaches this server.
        StubServer.pointAppAt(server);
        PostWritingTest.logIn("1", "0");
        phone.start(new Intent(RuntimeEnvironment.getApplication(), PostActivity.class));
    }

    @After
    public void stopServer() {
        server.stop();
        // SessionManager is process-wide, so without this the user set here would still be logged
        // in for the next test class in the same JVM.
        SessionManager.getInstance().setLogin(null);
    }

    @Test
    public void deletingMyPostTakesItOffTheListAndTheServer() {
        assertTrue(phone.texts().contains("Campus visit photos"));

        // The top-right icon asks for confirmation; button_ok confirms the delete.
        phone.click("right_top_icon");
        phone.click("button_ok");

        assertEquals("Post deleted", Phone.toast());
        assertFalse(phone.texts().contains("Campus visit photos"));
        // Leaving and starting PostActivity again makes it fetch the list anew, so the post's
        // absence now shows that the server dropped it too.
        phone.back();
        phone.start(new Intent(RuntimeEnvironment.getApplication(), PostActivity.class));
        assertFalse(phone.texts().contains("Campus visit photos"));
    }

    @Test
    public void cancellingTheDeleteKeepsThePostAndItsAuthorOpensTheProfilePage() {
        // On the cancel path the dialog closes and the post stays listed.
        phone.click("right_top_icon");
        phone.click("button_cancel");
        assertTrue(phone.texts().contains("Campus visit photos"));

        // The logged-in user is the author here, so the expected profile URL has 1 for both
        // target_id and user_id.
        phone.click("nick_name");

        assertTrue(phone.top() instanceof WebViewActivity);
        assertEquals("Anna Li", ((TextView) phone.view("tv_title")).getText().toString());
        WebView page = (WebView) phone.view("web_view");
        assertEquals("http://www.app-server.example/api_3_2.php?module=anuser&action=userinfo&target_id=1&user_id=1",
                shadowOf(page).getLastLoadedUrl());
    }
}
