/*
 * Covers the master tab and the home page's officer and counsellor rows: filtering cases,
 * searching experts, favourites, a counsellor's cases, and votes and comments on a case. logInHome
 * signs in as lisi. row taps a list fragment's row by building its view from the adapter, and
 * favouriteIcon tells the favourite states apart by the drawable resource the action bar icon was
 * made from. Favourites are checked by leaving a detail screen and reopening it, so each state
 * must come from the server or persist.
 */
package com.lorvibex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lorvibex.study.master.BaseDetailActivity;
import com.lorvibex.study.master.BaseRecruitDetailActivity;
import com.lorvibex.study.master.ConsultaionCaseListActivity;
import com.lorvibex.study.master.ExpertSuccessCaseDetailActivity;
import com.lorvibex.study.master.ExpterDetailActivity;
import com.lorvibex.study.master.RecruitDetailActivity;

import java.util.ArrayList;

import launch.Phone;
import launch.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Experts, admission officers, counsellors and success cases: lists, filters, details, favourites, votes, comments. */
@RunWith(RobolectricTestRunner.class)
public class MasterTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Phone phone = new Phone();

    /** From the launcher, signed in as the student, to the home tab. */
    private void logInHome() {
        phone.start(Phone.launchIntent("com.lorvibex.study."));
        // Waits 2500 ms here before typing, where ApplyAssessTest.logIn waits 2000.
        phone.waitFor(2500);
        phone.type("account_edit", "lisi");
        phone.type("password_edit", "study123");
        phone.click("login_btn");
    }

    /** Taps row N of a tab's list (a list fragment's android:id/list). */
    private void row(int position) {
        // A list fragment's list has the framework id list, so it is looked up in the android
        // package.
        AdapterView<?> list = (AdapterView<?>) phone.view("list", "android");
        // The adapter position is passed as both position and id; settle lets the opened screen
        // start.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        phone.settle();
    }

    private int favouriteIcon() {
        ImageView icon = (ImageView) phone.view("actionbar_next_step");
        // Robolectric's shadow records which resource the drawable was created from, so it can be
        // compared with R.drawable values.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsListWhatTheFilterChooses() {
        logInHome();
        phone.click("master_btn");
        assertTrue(phone.texts().contains("王芳"));
        assertTrue(phone.texts().contains("赵敏"));
        phone.click("case_layout");
        phone.click("actionbar_next_step");
        phone.click("apply_text");
        // Picks row 1 of the degree filter, which the following assertion shows as the master's
        // option.
        phone.item("master_common_list", 1);
        assertTrue(phone.texts().contains("硕士"));
        phone.click("search_btn");

        assertTrue(phone.texts().contains("本科生获LSE金融硕士录取"));
        // After the search, cases outside the filter are gone.
        assertFalse(phone.texts().contains("高中生成功录取UCLA计算机科学"));
    }

    @Test
    public void anExpertFoundByNameStaysAFavouriteUntilCancelled() {
        logInHome();
        phone.click("master_btn");
        phone.click("actionbar_next_step");
        phone.click("editSearch");
        // A single typed character is enough for the name search to list the match.
        phone.type("editSearch", "赵");
        phone.item("list", 0);
        assertTrue(phone.top() instanceof BaseDetailActivity);
        assertTrue(phone.texts().contains("赵敏"));
        phone.click("pingjia_layout");
        phone.click("actionbar_next_step");
        assertEquals("收藏成功", Phone.toast());

        phone.back();
        phone.item("list", 0);
        // Reopened from the list, the detail shows the favourited icon.
        assertEquals(R.drawable.yishoucang, favouriteIcon());
        // Tapping the icon again cancels the favourite, and the next reopening shows the plain
        // icon.
        phone.click("actionbar_next_step");
        phone.back();
        phone.item("list", 0);
        assertEquals(R.drawable.shoucang, favouriteIcon());
    }

    @Test
    public void officersFromTheListAndByIdAreFavourites() {
        logInHome();
        // The home page row opens the officer's detail, where he is favourited.
        phone.press("Mary Smith　Admissions Officer");
        assertTrue(phone.top() instanceof RecruitDetailActivity);
        assertTrue(phone.texts().contains("UCLA本科招生办公室，负责亚洲地区招生"));
        phone.click("actionbar_next_step");
        assertEquals("收藏成功", Phone.toast());
        phone.back();

        phone.click("master_btn");
        phone.click("recruit_layout");
        row(0);
        assertTrue(phone.top() instanceof BaseRecruitDetailActivity);
        // The same officer opened from the master tab's list is a different detail screen but
        // shows the favourite.
        assertEquals(R.drawable.yishoucang, favouriteIcon());
    }

    @Test
    public void aCounsellorsProfileLeadsToTheirCases() {
        logInHome();
        // Home lays out exactly two counsellors.
        assertEquals(2, ((ViewGroup) phone.view("consultant_layout")).getChildCount());
        phone.press("王芳　美国本科、文书");
        assertTrue(phone.top() instanceof ExpterDetailActivity);
        assertTrue(phone.texts().contains("王芳老师"));
        phone.click("search_btn");
        assertTrue(phone.top() instanceof ConsultaionCaseListActivity);
        assertTrue(phone.texts().contains("高中生成功录取UCLA计算机科学"));
    }

    @Test
    public void aCaseCountsAVoteAndAGoodComment() {
        logInHome();
        phone.click("master_btn");
        phone.click("case_layout");
        row(0);
        assertTrue(phone.top() instanceof ExpertSuccessCaseDetailActivity);
        phone.click("zan");
        // One vote raises the shown count to 13.
        assertTrue(phone.texts().contains("13"));

        phone.click("apprise_btn");
        phone.type("comment_edit", "太短了");
        phone.click("comment_submit");
        // A 3-character comment is refused with a toast, while the 16-character one that follows
        // is accepted.
        assertEquals("请输入不少于10字有“温度”的内容", Phone.toast());
        phone.type("comment_edit", "顾问的文书指导非常细致，值得参考");
        phone.click("comment_submit");
        assertEquals("评价成功", Phone.toast());
        assertTrue(phone.top() instanceof ExpertSuccessCaseDetailActivity);
        assertEquals(2, ((AdapterView<?>) phone.view("case_dept_list")).getChildCount()); // both departments laid out
        AdapterView<?> comments = (AdapterView<?>) phone.view("apprise_list");
        View first = comments.getChildAt(0); // the row as the page lays it out
        ArrayList<View> found = new ArrayList<>();
        // Exactly one view in the first laid-out comment row shows the new comment.
        first.findViewsWithText(found, "顾问的文书指导非常细致，值得参考", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
