/*
 * Checks the first run and a later run from the launcher. On a first start the guide is shown, and
 * its button opens the four-tab screen. After a restart, which keeps saved files and preferences,
 * the guide stays hidden and the tab screen follows once the app's clock has run.
 */
package com.syritec.lorvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.syritec.lorvibex.activity.MainActivity;
import com.syritec.lorvibex.activity.TSMainActivity;

import launch.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;
    private final Phone phone = new Phone();

    @Before
    public void startServer() {
        server = StubServer.start(0);
        StubServer.pointAppAt(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstRunShowsTheGuideAndItsButtonOpensTheFourTabs() {
        // The prefix picks this app's launcher activity among those the manifest declares.
        phone.start(Phone.launchIntent("com.syritec.lorvibex."));
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals(View.VISIBLE, phone.view("flipper").getVisibility());

        phone.click("next2second");

        assertTrue(phone.top() instanceof TSMainActivity);
        assertEquals(4, ((ViewPager) phone.view("pager")).getAdapter().getCount());
        assertTrue(phone.texts().contains("Latest"));
        // The last tab shows a login prompt because nobody is logged in.
        phone.tab(3);
        assertTrue(phone.texts().contains("Please log in"));
    }

    @Test
    public void aSecondStartSkipsTheGuide() {
        phone.start(Phone.launchIntent("com.syritec.lorvibex."));
        phone.click("next2second");

        // Clears the activities and the in-memory login but keeps what the first run saved.
        phone.restart();
        assertEquals(View.GONE, phone.view("flipper").getVisibility());
        // Runs work the app posted with a delay.
        phone.waitFor(1500);

        assertTrue(phone.top() instanceof TSMainActivity);
    }
}
