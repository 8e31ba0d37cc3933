/*
 * Robolectric UI tests that drive the university library through a Phone helper against a
 * TestServer rule, covering search filters, favourites, appraisals, success cases, officers and
 * the bachelor and graduate apply tabs. Every test first calls openLibrary, which logs in from the
 * launcher and opens the library list, and then taps list rows with row. JUnit makes a new
 * instance for each test method, so each test gets its own Phone and its own TestServer rule
 * object.
 */
package com.lorvibex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorvibex.study.master.MasterActivity;
import com.lorvibex.study.university.SuccessCaseDetailActivity;
import com.lorvibex.study.university.UniversityApplyActivity;
import com.lorvibex.study.university.UniversityDetailActivity;

import launch.Phone;
import launch.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The university library: search, detail, favourite, appraisal, bachelor and graduate applying, officers. */
@RunWith(RobolectricTestRunner.class)
public class UniversityTest {
    /**
     * As a JUnit rule the server is set up around each test, and the offline test stops it partway
     * through to cut the network.
     */
    @Rule
    public final TestServer server = new TestServer();
    private final Phone phone = new Phone();

    /** From the launcher, signed in as the student, to the university library. */
    private void openLibrary() {
        // The wait after starting lets the launcher's timed start work run before the login fields
        // are typed into.
        phone.start(Phone.launchIntent("com.lorvibex.study."));
        phone.waitFor(2500);
        phone.type("account_edit", "lisi");
        phone.type("password_edit", "study123");
        phone.click("login_btn");
        phone.click("university_btn");
    }

    /** Taps row N of a list fragment's list (android:id/list). */
    private void row(int position) {
        // The list is looked up in the "android" package because list fragments use the framework
        // id android:id/list, not an app id.
        AdapterView<?> list = (AdapterView<?>) phone.view("list", "android");
        // performItemClick needs a row view, so the adapter builds a fresh one for the position,
        // and the position is passed again as the item id; the row need not be on screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Settling lets the activity or work started by the click run before the caller asserts.
        phone.settle();
    }

    @Test
    public void aSearchListsTheUniversitiesOfItsFilters() {
        openLibrary();
        // In the library the action bar's next-step button opens the search form; on the detail
        // screen the same id is the favourite toggle.
        phone.click("actionbar_next_step");
        phone.click("xueli_text");
        phone.item("list", 1);
        phone.click("pingji_text");
        phone.item("list", 0);
        assertTrue(phone.texts().contains("顶尖名校"));
        phone.click("search_btn");
        // The result must contain a university that meets both filters and leave out one the
        // filters exclude.
        assertTrue(phone.texts().contains("伦敦政治经济学院"));
        assertFalse(phone.texts().contains("爱丁堡大学"));
    }

    @Test
    public void aFavouriteUniversityHoldsAndItsOfficersAreItsOwn() {
        openLibrary();
        row(1);
        assertTrue(phone.top() instanceof UniversityDetailActivity);
        assertTrue(phone.texts().contains("G5"));
        phone.click("actionbar_next_step");
        assertEquals("收藏成功", Phone.toast());
        // Leaving and reopening row 1 checks that the favourite was kept, not just shown right
        // after the click.
        phone.back();
        row(1);
        ImageView icon = (ImageView) phone.view("actionbar_next_step");
        // Drawables are compared by the resource id they were created from, read through the
        // Robolectric shadow.
        assertEquals(R.drawable.yishoucang, shadowOf(icon.getDrawable()).getCreatedFromResId());
        phone.click("master_btn");
        // The officers shown must belong to this university only, so one from another university
        // must be absent.
        assertTrue(phone.texts().contains("John Brown"));
        assertFalse(phone.texts().contains("Mary Smith"));
    }

    @Test
    public void anAppraisalCountsInTheRatings() {
        openLibrary();
        row(1);
        phone.click("apprise_socre_btn");
        // All five rating bars are set to the maximum of 5 so that the appraisal is submitted with
        // every score filled.
        for (String bar : new String[] {"rt1", "rt2", "rt3", "rt4", "rt5"}) {
            ((RatingBar) phone.view(bar)).setRating(5f);
        }
        phone.type("comment_edit", "学术氛围很好，老师很负责");
        phone.click("submit_comment_btn");
        assertEquals("评价成功", Phone.toast());
        assertTrue(phone.texts().contains("学术氛围很好，老师很负责"));
        assertEquals("整体评价：", ((TextView) phone.view("appriase_name")).getText().toString()); // the ratings' summaries
    }

    @Test
    public void aCaseOfTheUniversityShowsItsDetail() {
        openLibrary();
        row(1);
        phone.click("case_btn");
        phone.item("list", 0);
        assertTrue(phone.top() instanceof SuccessCaseDetailActivity);
        // Only a non-empty title is required, because its text comes from the server's case data.
        assertTrue(((TextView) phone.view("case_title")).getText().length() > 0);
    }

    /** Without the network the detail never loads; its officers open all the same. */
    @Test
    public void theOfficersOpenBeforeTheDetailHasLoaded() {
        openLibrary();
        // With the server stopped before row 1 is opened, the detail request fails, yet the
        // officers button must still start MasterActivity.
        server.stop();
        row(1);
        phone.click("master_btn");
        assertTrue(phone.top() instanceof MasterActivity);
    }

    @Test
    public void bachelorAndGraduateApplyingShowTheirTabs() {
        openLibrary();
        row(1);
        phone.click("shengqing_benke_btn");
        assertTrue(phone.texts().contains("滚动录取，建议10月前提交"));
        phone.click("tabRequest");
        assertTrue(phone.texts().contains("金融　雅思7.0 / A-Level A*AA"));
        phone.click("tabApply");
        assertTrue(phone.texts().contains("QS世界大学排名：第35名"));
        phone.back();
        // The graduate button goes through a list of programmes first; picking row 0 opens
        // UniversityApplyActivity with the same tabs as the bachelor screen.
        phone.click("shengqing_yanbo_btn");
        phone.item("list", 0);
        assertTrue(phone.top() instanceof UniversityApplyActivity);
        phone.click("tabRequest");
        assertEquals("入学要求", ((android.widget.TextView) phone.view("tabRequest")).getText().toString());
        assertTrue(phone.texts().contains("金融硕士　雅思7.0 / GMAT 700"));
    }
}
