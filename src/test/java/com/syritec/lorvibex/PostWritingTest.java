/*
 * Exercises writing a post in a circle and the picture picker on a simulated phone, each test
 * against its own stub server with the session cleared before and after. Tests first choose a user
 * through logIn, which puts a LoginUser straight on the SessionManager singleton. They reach the
 * send screen via openNewPostInCircleOne, which opens CircleActivity for circle "1" and taps its
 * header button. Results are checked on screen, and a sent post is also checked by reading circle
 * 1's newest post from the stub server over HTTP. drag feeds raw touch events to a WheelView to
 * turn it by whole rows.
 */
package com.syritec.lorvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syritec.lorvibex.activity.PicSelectActivity;
import com.syritec.lorvibex.bean.Circle;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.circle.CircleActivity;
import com.syritec.lorvibex.circle.SendPostActivity;
import com.syritec.lorvibex.utils.SessionManager;
import com.syritec.lorvibex.view.WheelView;

import java.net.URL;
import java.util.List;
import java.util.Calendar;
import java.util.Scanner;

import launch.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Writing a post in a circle (SendPostActivity) and picking its pictures (PicSelectActivity). */
@RunWith(RobolectricTestRunner.class)
public class PostWritingTest {
    private StubServer server;
    private final Phone phone = new Phone();

    @Before
    public void startServer() {
        server = StubServer.start(0);
        StubServer.pointAppAt(server);
        // The login is also cleared at setup, because each test picks its own user, or none,
        // through logIn.
        SessionManager.getInstance().setLogin(null);
    }

    @After
    public void stopServer() {
        server.stop();
        SessionManager.getInstance().setLogin(null);
    }

    /** As the app's login leaves it. */
    static void logIn(String userId, String usertype) {
        // Only user_id and usertype are set, and the login screen is skipped; MyPostsTest and
        // ProfileChatTest reuse this helper.
        LoginUser user = new LoginUser();
        user.user_id = userId;
        user.usertype = usertype;
        SessionManager.getInstance().setLogin(user);
    }

    private void openNewPostInCircleOne() {
        Circle circle = new Circle();
        circle.id = "1";
        circle.title = "Study in the US";
        circle.description = "Applications, tests and campus life in the United States.";
        // The circle goes in under the extra "circle" with "attention" set to true;
        // ProfileChatTest's openCircleOne passes no "attention" extra.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class)
                .putExtra("circle", circle).putExtra("attention", true));
        phone.click("header_button");
    }

    private static String newestPostOfCircleOne() throws Exception {
        // With start=0 and nums=1 the reply holds at most the newest post; the "\\A" delimiter
        // makes Scanner return the whole body as one token.
        URL url = new URL(StubServer.BASE + "/api_3_2.php?module=circle&action=postsList&id=1&type=0&start=0&nums=1");
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void aCounselorSendsAPostWithAlbumPicturesAndADeadlineAndItShowsInItsCircle() throws Exception {
        logIn("3", "1");
        // The pictures are stored before the picker opens, so the album grid has rows 0 and 1 to
        // tap.
        phone.addPictures("DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg");
        openNewPostInCircleOne();
        phone.click("pictureRadioButton");
        phone.click("gallery_add");
        // gallery_add opens a chooser; button_second takes the album route, while the camera test
        // uses button_first.
        phone.click("button_second");
        phone.item("grid_view", 0);
        phone.item("grid_view", 1);
        phone.click("done_button");
        // Confirming the wheels untouched gives January 1 of the current year at 00:00, as the
        // last assertion expects.
        phone.click("circle_deadline");
        phone.click("button_ok");
        phone.type("post_title", "Essay workshop");
        phone.type("textContent", "Bring a draft");
        phone.click("tv_title_right");

        assertEquals("Post sent", Phone.toast());
        assertTrue(phone.top() instanceof CircleActivity);
        assertTrue(phone.texts().contains("Essay workshop"));
        String post = newestPostOfCircleOne();
        // The raw reply is the failure message, so a mismatch on the picture count or type_id
        // prints what the server holds.
        assertTrue(post, post.contains("\"picnum\":\"2\"") && post.contains("\"type_id\":\"3\""));
        assertTrue(post, post.contains("\"apply_end_time\":\"" + Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00\""));
    }

    @Test
    public void aStudentGetsNoTypeChoiceAndAPostNeedsATitle() {
        logIn("1", "0");
        openNewPostInCircleOne();
        // The type panel is hidden for usertype "0".
        assertEquals(View.GONE, phone.view("usertype_panel").getVisibility());

        // Sending without a title is refused with a toast, and the send screen stays on top.
        phone.click("tv_title_right");

        assertEquals("Please enter: Title", Phone.toast());
        assertTrue(phone.top() instanceof SendPostActivity);
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedIntoTheGallery() throws Exception {
        logIn("3", "1");
        openNewPostInCircleOne();
        phone.click("pictureRadioButton");
        phone.click("gallery_add");
        phone.click("button_first");

        phone.takePhoto();

        // One photo was taken, yet the gallery adapter is expected to report 2 items.
        assertEquals(2, ((AdapterView<?>) phone.view("gallery")).getAdapter().getCount());
    }

    @Test
    public void theDeadlineWheelsOfferTheDaysOfTheChosenMonth() {
        logIn("3", "1");
        openNewPostInCircleOne();
        phone.click("pictureRadioButton");
        phone.click("circle_deadline");

        // The month wheel moves one row later, from January to February; the day wheel is pushed
        // 40 rows, more than any month has, and must stop on the month's last day.
        drag((WheelView) phone.view("wheel_month"), -1);
        drag((WheelView) phone.view("wheel_day"), -40);
        phone.click("button_ok");

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Gregorian leap rule: a year divisible by 4 is a leap year unless it is divisible by 100
        // and not by 400. A year divisible by 100 but not by 400 therefore gets 28.
        String lastOfFebruary = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0) ? "29" : "28";
        assertEquals(year + "-02-" + lastOfFebruary + " 00:00", ((TextView) phone.view("circle_deadline")).getText().toString());
    }

    /** Drags the wheel by whole rows (negative: up, to later rows) and lets go. */
    private static void drag(WheelView wheel, int rows) {
        // A row is 40 dp in pixels; at density 2.0 that is 80 px, so drag(wheel, -1) lifts the
        // finger at y 100 - 80 = 20.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // All events share one down time and one event time; the press starts at (10, 100).
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // There is one MOVE per row, each a further row in the direction of rows' sign, so the
        // wheel sees a stepwise drag; rows = 0 sends no MOVE at all.
        for (int i = 1; i <= Math.abs(rows); i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100 + Math.signum(rows) * i * row, 0));
        }
        // UP lands where the last MOVE ended, at 100 + rows * row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100 + rows * row, 0));
    }

    @Test
    public void thePickerHoldsItsLimitAndShowsEachAlbum() throws Exception {
        // The returned paths keep their order; three files share the camera folder and one sits in
        // Download, which later shows as its own album with one picture.
        List<String> pictures = phone.addPictures("DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "DCIM/Camera/c.jpg",
                "Download/d.jpg");
        // The nums extra caps the selection at 2.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), PicSelectActivity.class).putExtra("nums", 2));
        // The activity is kept because its result intent is read after done finishes it.
        Activity picker = phone.top();
        phone.item("grid_view", 0);
        phone.item("grid_view", 1);
        // A third tap past the cap is ignored, so the done label still shows 2/2.
        phone.item("grid_view", 2);
        assertEquals("完成(2/2)", ((TextView) phone.view("done_button")).getText().toString());

        // cancel_button opens the album list, and after a choice it shows that album's name.
        phone.click("cancel_button");
        phone.item("id_list_dir", 1);
        assertEquals("Download", ((TextView) phone.view("cancel_button")).getText().toString());
        assertEquals(1, ((AdapterView<?>) phone.view("grid_view")).getAdapter().getCount());

        phone.click("done_button");
        // The first two paths come back although the grid now shows the Download album, so choices
        // survive a change of album.
        assertEquals(pictures.subList(0, 2), shadowOf(picker).getResultIntent().getStringArrayListExtra("images"));
    }

    @Test
    public void withNoPictureChosenDoneKeepsThePickerOpen() {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), PicSelectActivity.class).putExtra("nums", 9));
        // With nothing picked, done leaves the picker on top.
        phone.click("done_button");
        assertTrue(phone.top() instanceof PicSelectActivity);
    }
}
