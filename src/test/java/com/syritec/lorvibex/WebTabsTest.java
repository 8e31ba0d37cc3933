/*
 * Covers the strategy and service tabs, the service detail's three web tabs and its favourite
 * button, and the "Robot" bridge. Web links are tapped through the WebView client, and titles are
 * fed to the chrome client by hand. The assertions read the address last asked of the WebView. The
 * session singleton is cleared before and after each test, because one test logs in and the state
 * would otherwise carry over.
 */
package com.syritec.lorvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syritec.lorvibex.activity.JsBridge;
import com.syritec.lorvibex.activity.TabWebViewActivity;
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

/** The strategy and service tabs, the service detail's three web tabs and favourite, the "Robot" bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {
    private static final String SERVICE = StubServer.BASE + "/api_3_2.php?module=anservice&action=detail&service_id=2";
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
        // Cleared again because the SessionManager singleton outlives the test.
        SessionManager.getInstance().setLogin(null);
    }

    private WebView page() {
        // Resolved against the screen on top, so after a link opens a new activity this is that
        // activity's WebView.
        return (WebView) phone.view("web_view");
    }

    private void openTab(int tab) {
        // Each call starts the app afresh and leaves the guide before choosing the tab.
        phone.start(Phone.launchIntent("com.syritec.lorvibex."));
        phone.click("next2second");
        phone.tab(tab);
    }

    @Test
    public void aLinkInTheStrategyTabOpensAShareablePage() {
        openTab(1);
        // The WebView's last requested address, whether or not that host answers.
        assertEquals("http://www.apiserver.example/api_3_2.php?module=anstrategy&action=lists",
                shadowOf(page()).getLastLoadedUrl());

        String strategy = StubServer.BASE + "/api_3_2.php?module=anstrategy&action=detail&strategy_id=1";
        // Goes through shouldOverrideUrlLoading; the client starting WebViewActivity is what
        // changes the top screen.
        phone.link(strategy);

        assertTrue(phone.top() instanceof WebViewActivity);
        assertEquals(strategy, shadowOf(page()).getLastLoadedUrl());
        // The share button shows on this page.
        assertEquals(View.VISIBLE, phone.view("ib_title_right").getVisibility());
    }

    @Test
    public void aServiceFoundInTheServiceTabShowsThreeTabsAndGoesIntoTheCollectionOnce() {
        // The user_id=1 in the addresses below matches this first argument.
        PostWritingTest.logIn("1", "0");
        openTab(2);
        phone.click("rl_apply_query");
        assertEquals("http://www.app-api.example/api_3_2.php?module=anservice&action=search&user_id=1",
                shadowOf(page()).getLastLoadedUrl());

        phone.link(SERVICE + "&user_id=1");
        assertTrue(phone.top() instanceof TabWebViewActivity);
        phone.tab(0); // Robolectric's TabHost selects no tab as tabs are added; a phone shows the first
        assertEquals(SERVICE + "&user_id=1", shadowOf(page()).getLastLoadedUrl());
        phone.tab(1);
        // The case and counselor tabs reuse service_id=2 and user_id=1 from the detail address.
        assertEquals("http://www.api-host.example/api_3_2.php?module=anservice&action=case_lists&service_id=2&user_id=1",
                shadowOf(page()).getLastLoadedUrl());
        phone.tab(2);
        assertEquals("http://www.api-host.example/api_3_2.php?module=anservice&action=counselor_lists&service_id=2&user_id=1",
                shadowOf(page()).getLastLoadedUrl());

        phone.click("ib_title_right");
        // toast() returns only the latest toast, so each check sees the one the tap just raised.
        assertEquals("Added to your collection", Phone.toast());
        phone.click("ib_title_right");
        // A second tap does not add the service twice.
        assertEquals("This service is already in your collection", Phone.toast());
    }

    @Test
    public void withoutALoginTheFavouriteAndThePageButtonOpenTheLoginAndThenTheFavouriteWorks() {
        // Opened directly with no login and without user_id in the address.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), TabWebViewActivity.class).putExtra("url", SERVICE));
        phone.click("ib_title_right");
        assertTrue(phone.top() instanceof LoginActivity);
        // Back finishes the login screen, and Phone pops it and resumes this one.
        phone.back();

        ((JsBridge) shadowOf(page()).getJavascriptInterface("Robot")).callAndroidMethod("login");
        // The bridge was called directly, not through a Phone step, so settling is needed to start
        // the login screen it asked for.
        phone.settle();
        phone.type("edit_user", "13800000001");
        phone.type("edit_pwd", "anna123");
        phone.click("btn_login");

        // A successful login finishes the login screen and returns to the service detail.
        assertTrue(phone.top() instanceof TabWebViewActivity);
        phone.click("ib_title_right");
        assertEquals("Added to your collection", Phone.toast());
    }

    @Test
    public void theServiceDetailTakesThePageTitleAndItsCounselorLinksKeepTheirOwn() {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), TabWebViewActivity.class).putExtra("url", SERVICE));
        shadowOf(page()).getWebChromeClient().onReceivedTitle(page(), "UK master's application");
        // The detail screen takes the page's title as its own.
        assertEquals("UK master's application", ((TextView) phone.view("tv_title")).getText().toString());

        phone.tab(2);
        phone.link(StubServer.BASE + "/api_3_2.php?module=anuser&action=userinfo&target_id=3");
        // This title goes to the new WebViewActivity's page, yet its header keeps the fixed string
        // asserted below.
        shadowOf(page()).getWebChromeClient().onReceivedTitle(page(), "Chen Zhao");

        assertTrue(phone.top() instanceof WebViewActivity);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.my_advert),
                ((TextView) phone.view("tv_title")).getText().toString());
    }
}
