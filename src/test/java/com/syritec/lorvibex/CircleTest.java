/*
 * Robolectric tests of a circle screen and of a post's detail, reached from the home tab's circle
 * list through HomeTabTest.openHome(2). Each test starts its own StubServer and points the app at
 * it, sets the login directly with HomeTabTest.logIn instead of the login screen, and clears it
 * afterwards. Rows are read as Post or Comment beans through HomeTabTest.row, so titles and counts
 * are checked on the data behind the list. Some tests first change server data with
 * HomeTabTest.call, as another client would.
 */
package com.syritec.lorvibex;

import static com.syritec.lorvibex.HomeTabTest.call;
import static com.syritec.lorvibex.HomeTabTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.bean.Comment;
import com.syritec.lorvibex.bean.Post;
import com.syritec.lorvibex.circle.CircleActivity;
import com.syritec.lorvibex.circle.PostDetailActivity;
import com.syritec.lorvibex.my.LoginActivity;
import com.syritec.lorvibex.utils.SessionManager;

import java.util.List;

import launch.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** A circle (circle/CircleActivity) opened from the home tab's circle list, and a post's detail. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    private StubServer server;
    /**
     * Assigned by openCircle, because openHome builds a new Phone each time.
     */
    private Phone phone;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        StubServer.pointAppAt(server);
    }

    @After
    public void stopServer() {
        server.stop();
        SessionManager.getInstance().setLogin(null);
    }

    /** Opens row N of the circle list: as Anna, 2 is "Study in the US", 5 "Scholarships", 6 "Visa questions". */
    private void openCircle(int position) {
        // Each call makes a new Phone starting from the launcher, so a second openCircle in a test
        // reloads the circle from the server.
        phone = HomeTabTest.openHome(2);
        phone.item("listview", position);
    }

    private String text(String id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    /** Taps the view with the id in row N of the list, as the row shows it. */
    private void tapInRow(String listId, int position, String id) {
        ListView list = (ListView) phone.view(listId);
        // getView with no view to reuse builds a detached row, so its child is clicked directly
        // and reaches the listener the adapter set on it, which an item click on the list would
        // not.
        View row = list.getAdapter().getView(position, null, list);
        // The id name is turned into a resource id at runtime through getIdentifier in the app's
        // package.
        row.findViewById(phone.top().getResources().getIdentifier(id, "id", phone.top().getPackageName())).performClick();
        phone.settle();
    }

    @Test
    public void aCircleShowsItsHeaderLatestAndHotPostsAndMembers() {
        HomeTabTest.logIn("1");
        openCircle(2);
        assertTrue(phone.top() instanceof CircleActivity);
        // The header must show the post count, the follow state and the description with its line
        // break.
        assertTrue(phone.texts().containsAll(List.of("3 posts", "Following",
                "Applications, tests and campus life in the United States.\nAsk and share.")));
        assertEquals("Campus visit photos", ((Post) row(phone, "listView", 2)).title);
        assertEquals("Which SAT prep book do you use?", ((Post) row(phone, "listView", 4)).title);

        phone.tab(1);
        // The hot tab orders the same posts differently: the post at row 2 of the latest tab is at
        // row 3 here.
        assertEquals("Application timeline for the fall intake", ((Post) row(phone, "listView", 1)).title);
        assertEquals("Campus visit photos", ((Post) row(phone, "listView", 3)).title);

        phone.tab(2);
        assertTrue(phone.texts().containsAll(List.of("Counselors", "Chen Zhao", "Members", "Anna Li", "Ben Wang")));
        phone.item("gridView2", 0);
        assertTrue(phone.top() instanceof WebViewActivity);
        // Tapping the first counselor opens a profile page whose URL names the counselor as
        // target_id 3 and the viewer as user_id 1.
        assertTrue(phone.top().getIntent().getStringExtra("url").contains("target_id=3&user_id=1"));
    }

    @Test
    public void followingACircleMovesItUpAndUnfollowingMovesItBack() {
        HomeTabTest.logIn("1");
        openCircle(5);
        // On the circle screen the title view is the follow toggle.
        phone.click("title");
        assertEquals("You follow Scholarships now", Phone.toast());
        assertEquals("Following", text("title"));
        phone.back();
        List<String> texts = phone.texts();
        // Once followed, the circle must be listed above the "More circles" heading; after
        // unfollowing, it must be listed below it.
        assertTrue(texts.indexOf("Scholarships") < texts.indexOf("More circles"));

        // After following, the circle has moved up to row 4 of the list.
        phone.item("listview", 4);
        assertEquals("Following", text("title"));
        phone.click("title");
        assertEquals("You no longer follow Scholarships", Phone.toast());
        assertEquals("Follow", text("title"));
        phone.back();
        texts = phone.texts();
        assertTrue(texts.indexOf("Scholarships") > texts.indexOf("More circles"));
    }

    /** Delta follows one circle and no one: the lists' empty answers end them quietly. */
    @Test
    public void emptyListsEndWithoutAToast() {
        HomeTabTest.logIn("4");
        openCircle(2);
        // The footer is built from the adapter's last position, and its first child is the
        // load-more text that the test taps.
        TextView footer = (TextView) ((ViewGroup) ((ListView) phone.view("listView")).getAdapter()
                .getView(((ListView) phone.view("listView")).getCount() - 1, null, null)).getChildAt(0);
        footer.performClick(); // "查看更多": the circle's posts end
        // After the 1300 ms wait the empty page has come back and the footer shows its end text,
        // with no toast asserted.
        phone.waitFor(1300);
        assertEquals("没有更多了", footer.getText().toString());
        // For user 4, row 2 is a different circle than for user 1, as the toast shows.
        phone.click("title");
        assertEquals("You no longer follow Scholarships", Phone.toast());
        phone.back();
        // With its only circle unfollowed, user 4 has no followed-circles heading left.
        assertFalse(phone.texts().contains("Circles I follow"));
        phone.tab(2, 1);
        // The friends list of user 4 is empty, and the last toast is still the unfollow one,
        // showing that the empty answer added none.
        assertEquals("You no longer follow Scholarships", Phone.toast());
    }

    /** A like counts once: the list, the detail and the server agree; a second tap takes it back. */
    @Test
    public void postsAndCommentsAreLikedAndUnliked() {
        HomeTabTest.logIn("1");
        openCircle(2);
        // The first tap likes (1 to 2), the second takes it back (2 to 1), and the third likes
        // again so that the detail opens with the like in place.
        phone.click("praise_count");
        assertEquals("Liked", Phone.toast());
        assertEquals("2", text("praise_count"));
        phone.click("praise_count");
        assertEquals("1", text("praise_count"));
        phone.click("praise_count");

        phone.item("listView", 2);
        assertEquals("2", text("posts_count"));
        // The detail agrees with the list: the count is 2 and the like view is selected.
        assertTrue(phone.view("posts_count").isSelected());
        phone.click("posts_count");
        assertEquals("Like removed", Phone.toast());
        assertEquals("1", text("posts_count"));

        phone.back();
        phone.item("listView", 4);
        // The comment's good_count goes from "1" to "2" and back, taken from the bean behind row
        // 3.
        assertEquals("1", ((Comment) row(phone, "list_comment", 3)).good_count);
        tapInRow("list_comment", 3, "posts_count");
        assertEquals("2", ((Comment) row(phone, "list_comment", 3)).good_count);
        tapInRow("list_comment", 3, "posts_count");
        assertEquals("1", ((Comment) row(phone, "list_comment", 3)).good_count);
    }

    @Test
    public void aPostShowsItsCommentsPageByPageAndTakesCommentsAndReplies() throws Exception {
        // Ten comments by user 2 on post 7 are sent to the server first, so the detail's first
        // page holds 10 and a second page has to be loaded.
        for (int i = 1; i <= 10; i++) {
            call("module=circle&action=postsDetailAPI&inajax=1&type=0&parentId=7&commentId=0&user_id=2&content=Comment" + i);
        }
        // The nickname's "&" is sent as %26 so that it reaches the server as part of the name and
        // shows up in the reply prefix below.
        call("module=user&action=userInfo_save&user_id=2&nick_name=Ben%20%26%20Jo");
        HomeTabTest.logIn("1");
        openCircle(6);
        phone.item("listView", 2);
        assertTrue(phone.top() instanceof PostDetailActivity);
        ListView comments = (ListView) phone.view("list_comment");
        assertEquals(10, ((PostDetailActivity) phone.top()).postComments.size());
        View footer = comments.getAdapter().getView(comments.getCount() - 1, null, comments);
        ((ViewGroup) footer).getChildAt(0).performClick(); // "查看更多", below the screen
        phone.waitFor(1300);
        // Row 12 is only in the list once the second page has been appended.
        assertEquals("Mine took three weeks.", ((Comment) row(phone, "list_comment", 12)).content);

        // Sending with the field empty must not add a comment, so the count stays at the 11 loaded
        // over both pages.
        phone.click("btn_comment_send");
        assertEquals(11, ((PostDetailActivity) phone.top()).postComments.size());
        phone.type("et_comment", "Four weeks for me");
        phone.click("btn_comment_send");
        assertEquals("Comment sent", Phone.toast());
        // A sent comment is inserted at row 2, at the top of the comments, not appended at the
        // end.
        assertEquals("Four weeks for me", ((Comment) row(phone, "list_comment", 2)).content);

        // Tapping a comment's content makes the next send a reply to it.
        tapInRow("list_comment", 3, "content");
        phone.type("et_comment", "Good luck");
        phone.click("btn_comment_send");
        // The reply's content starts with the reply prefix and the replied user's nickname, and
        // the replied comment, pushed from row 3 to row 4 by the new one, now counts one reply.
        assertEquals("回复Ben & Jo:Good luck", ((Comment) row(phone, "list_comment", 2)).content);
        assertEquals("1", ((Comment) row(phone, "list_comment", 4)).comment_count);
    }

    /** Logged out, a like goes out as user 1's, as the app sends it; the rest asks for the login. */
    @Test
    public void withoutLoginALikeCountsAsUserOneAndTheRestAskForTheLogin() {
        openCircle(2);
        phone.click("praise_count");
        assertEquals("Liked", Phone.toast());
        assertEquals("2", text("praise_count"));
        phone.click("title");
        assertTrue(phone.top() instanceof LoginActivity);
        phone.back();
        phone.item("listView", 2);
        phone.click("posts_count"); // user 1 likes it already
        assertEquals("You already like this", Phone.toast());
        phone.type("et_comment", "Hello");
        phone.click("btn_comment_send");
        assertTrue(phone.top() instanceof LoginActivity);
        phone.back();
        phone.back();
        phone.item("listView", 4);
        tapInRow("list_comment", 3, "posts_count");
        // The comment like also goes out as user 1's while logged out, raising good_count to "2".
        assertEquals("2", ((Comment) row(phone, "list_comment", 3)).good_count);

        openCircle(2);
        // Reopening the circle shows the logged-out like kept, and with nobody logged in the
        // circle is not shown as followed.
        assertEquals("2", text("praise_count"));
        assertFalse(phone.texts().contains("Following"));
    }
}
