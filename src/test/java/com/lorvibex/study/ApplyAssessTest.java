/*
 * Drives the study app end to end under Robolectric through a Phone driver and a TestServer rule,
 * covering the application manager, document uploads, the manager's slide menu, assessments and
 * interview booking. Each step acts on whatever activity is on top, so calls must follow screen
 * order. The application tests chain openManager and search into addSchool, so later steps find a
 * school already in the list. The static logIn is reused by the other test classes, and page
 * fetches a served page to check its body.
 */
package com.lorvibex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvibex.study.apply.ApplyActivity;
import com.lorvibex.study.apply.ApplyCountrySelectActivity;
import com.lorvibex.study.apply.FileDetailActivity;
import com.lorvibex.study.apply.SchoolSearchActivity;
import com.lorvibex.study.apply.UploadFilesActivity;
import com.lorvibex.study.assessment.AssessChooseActivity;
import com.lorvibex.study.assessment.AssessMainActivity;
import com.lorvibex.study.assessment.AssessResultActivity;
import com.lorvibex.study.home.HomeActivity;
import com.lorvibex.study.view.SlideMenu;
import com.tencent.tauth.Tencent;

import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import launch.Phone;
import launch.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The application service (schools, documents), assessments and interviews, from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class ApplyAssessTest {
    /**
     * The help address expected from both the slide menu's help entry and the promo page's right
     * button; page also fetches it to check the content.
     */
    private static final String HELP = "http://www.apply.example/app2/index.php?module=help&action=index&user_id=101";
    /**
     * JUnit creates a new test instance per test, so each test gets its own server rule and its
     * own Phone.
     */
    @Rule
    public final TestServer server = new TestServer();
    private final Phone phone = new Phone();

    /**
     * Launches the app by its package, waits 2000 ms before typing, fills the account and password
     * fields and taps login. Callers check the resulting screen themselves.
     */
    static void logIn(Phone phone, String user, String password) {
        phone.start(Phone.launchIntent("com.lorvibex.study."));
        phone.waitFor(2000);
        phone.type("account_edit", user);
        phone.type("password_edit", password);
        phone.click("login_btn");
    }

    /** Taps the child view of row N of a list (a button inside the row). */
    static void rowClick(ListView list, int position, String idName) {
        // Child views cover only visible rows, with header views counted among them, so the
        // adapter position is shifted. For example, with one header and first visible position 0,
        // row 2 is child 3.
        View row = list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        // The id is resolved by entry name in the app's package at run time, so idName must be the
        // name of a resource id inside the row layout.
        row.findViewById(row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName())).performClick();
    }

    /** From the home tab through the promo page to the application manager. */
    private void openManager() {
        logIn(phone, "lisi", "study123");
        phone.click("apply_btn");
        // The promo page's left button leads to the manager; its right button opens the help page,
        // as the slide menu test shows.
        phone.click("btn_left");
        assertTrue(phone.top() instanceof ApplyActivity);
    }

    /** The manager's add button, a country, and a search: the schools found. */
    private ListView search(String country, String title) {
        phone.click("apply_list_add");
        phone.click(country);
        phone.type("search_cond", title);
        phone.click("search_btn");
        // The list is a pull-to-refresh wrapper, and getRefreshableView yields the inner ListView,
        // whose counts include footer rows.
        return ((PullToRefreshListView) phone.view("school_list")).getRefreshableView();
    }

    /** The application manager opened, and the first US school found added. */
    private void addSchool(String title) {
        openManager();
        search("country_item_usa", title);
        // Taps the add text, which the method's doc takes to be the first result's button; the
        // manager is expected on top afterwards.
        phone.press("添加");
    }

    private String loadedPage() {
        // Robolectric's WebView fetches nothing, so the shadow's last loaded address is what the
        // tests compare.
        return shadowOf((WebView) phone.view("webView")).getLastLoadedUrl();
    }

    /** The page at the address as the stub server serves it. */
    static String page(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole stream one token. An empty body has no token, and
            // next then throws NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void addASchoolFromTheCountryAndTheSearch() {
        addSchool("boston");
        assertTrue(phone.top() instanceof ApplyActivity);
        // The manager row joins school and country with a full-width space, so the element must
        // match exactly.
        assertTrue(phone.texts().contains("波士顿大学　美国"));
    }

    @Test
    public void uploadADocumentFromTheCameraWithARemarkAndDeleteIt() throws Exception {
        addSchool("boston");
        phone.click("btn_open_menu");
        phone.click("iv_file_manage");
        // The file manager counts zero files for the school before any upload.
        assertTrue(phone.texts().contains("波士顿大学　成绩单（0）"));
        // Opening the first row leads to the upload screen for that school's document.
        phone.item("apply_list", 0);
        assertTrue(phone.top() instanceof UploadFilesActivity);
        phone.click("btn_from_camera");
        phone.recreate(); // the system ends the screen while the camera is in front
        // The photo result reaches the recreated upload screen, which must still move on to the
        // detail screen.
        phone.takePhoto();
        assertTrue(phone.top() instanceof FileDetailActivity);
        phone.click("tv_complete");
        // Completing with an empty remark is refused with a toast, and the remark is typed only
        // after that.
        assertEquals("备注名称不能为空", Phone.toast());
        phone.type("et_remark", "transcript page 1");
        phone.click("tv_complete");
        assertTrue(phone.top() instanceof UploadFilesActivity);
        assertTrue(phone.texts().contains("transcript page 1"));
        ListView records = (ListView) phone.view("uploaded_lv");
        // The long press is fired through the listener directly, on row 0, which holds the only
        // uploaded record.
        records.getOnItemLongClickListener().onItemLongClick(records, records.getChildAt(0), 0, 0);
        phone.settle();
        phone.click("record_delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertEquals("删除成功！", Phone.toast());
        assertFalse(phone.texts().contains("transcript page 1"));
    }

    @Test
    public void theSlideMenuEntriesAndThePromoHelp() throws Exception {
        addSchool("boston");
        // The slide menu is fetched only after recreate, so it belongs to the new activity
        // instance.
        phone.recreate();
        SlideMenu menu = ((ApplyActivity) phone.top()).getSlideMenu();
        phone.click("btn_open_menu");
        assertFalse(menu.isClosed());
        phone.click("iv_task");
        // Choosing an entry closes the menu again, which is why each following entry first reopens
        // it.
        assertTrue(menu.isClosed());
        // Adding a school creates a pending upload task for it.
        assertTrue(phone.texts().containsAll(Arrays.asList("任务", "上传波士顿大学的成绩单　未完成")));
        phone.click("btn_open_menu");
        phone.click("iv_school");
        assertTrue(phone.texts().containsAll(Arrays.asList("申请院校", "波士顿大学　美国")));
        phone.click("iv_phone");
        // phone.outside records intents that leave the app, and the last one must be the dial
        // intent.
        assertEquals("tel:4000000000", phone.outside.get(phone.outside.size() - 1).intent.getData().toString());
        phone.click("btn_open_menu");
        phone.click("iv_help");
        assertEquals(HELP, loadedPage());
        assertTrue(page(HELP).contains("<dt>应该申请多少所学校？</dt><dd>一般建议8到12所"));
        phone.back();
        phone.click("btn_open_menu");
        phone.click("iv_myinfo");
        // The my-info entry returns to home with the myself tab visible.
        assertTrue(phone.top() instanceof HomeActivity);
        assertTrue(phone.view("myself_btn").isShown());
        phone.click("home_btn");
        phone.click("apply_btn");
        phone.click("btn_right");
        // The second route to help goes through home, the apply button and the promo page's right
        // button.
        assertEquals(HELP, loadedPage());
    }

    @Test
    public void aSecondPageOfSchoolsLoadsAndASchoolOnItIsAdded() {
        openManager();
        ListView schools = search("country_item_aus", "");
        // The first page holds 15 schools; subtracting the footer views leaves only school rows.
        assertEquals(15, schools.getCount() - schools.getFooterViewsCount());
        phone.press("加载更多");
        // Loading more appends 2 rows, for 17 in all.
        assertEquals(17, schools.getCount() - schools.getFooterViewsCount());
        // The indexed press reaches an add button on the appended page, and that school then shows
        // in the manager.
        phone.press("添加", 17);
        assertTrue(phone.top() instanceof ApplyActivity);
        assertTrue(phone.texts().contains("昆士兰科技大学　澳大利亚"));
    }

    @Test
    public void aSchoolAlreadyAppliedToIsNotAddedAgain() {
        addSchool("boston");
        search("country_item_usa", "boston");
        phone.press("添加");
        // A duplicate add is refused with a toast and the search screen stays on top; back leads
        // to the country choice.
        assertEquals("该学校已在您的申请列表中", Phone.toast());
        assertTrue(phone.top() instanceof SchoolSearchActivity);
        phone.click("iv_back");
        assertTrue(phone.top() instanceof ApplyCountrySelectActivity);
    }

    @Test
    public void uploadADocumentFromTheAlbumWithARemark() throws Exception {
        // Puts a picture on the device before the album picker is opened.
        phone.addPictures("DCIM/Camera/transcript.jpg");
        addSchool("boston");
        phone.click("btn_open_menu");
        phone.click("iv_file_manage");
        phone.item("apply_list", 0);
        phone.click("btn_from_local");
        phone.pick(Uri.parse("content://com.example.cloud/document/1")); // no provider: no cursor
        // The failed pick leaves the upload screen on top, so the album can be opened again.
        assertTrue(phone.top() instanceof UploadFilesActivity);
        phone.click("btn_from_local");
        phone.pickPicture();
        assertTrue(phone.top() instanceof FileDetailActivity);
        phone.type("et_remark", "transcript from the album");
        phone.click("tv_complete");
        assertTrue(phone.top() instanceof UploadFilesActivity);
        assertTrue(phone.texts().contains("transcript from the album"));
        phone.back();
        // Back on the file manager, the count for the school has risen to 1.
        assertTrue(phone.texts().contains("波士顿大学　成绩单（1）"));
    }

    @Test
    public void runAnAssessmentAndSeeItsResultAndRecord() throws Exception {
        logIn(phone, "lisi", "study123");
        phone.click("assess_btn");
        phone.click("btn_assess");
        assertTrue(phone.top() instanceof AssessMainActivity);
        phone.click("tv_assess");
        assertTrue(phone.top() instanceof AssessChooseActivity);
        phone.click("tv_assess_btn");
        assertTrue(phone.top() instanceof AssessResultActivity);
        assertTrue(phone.texts().contains("波士顿大学"));
        phone.type("et_comment", "very useful");
        phone.click("btn_comment");
        assertEquals("评论成功", Phone.toast());
        phone.click("btn_comment");
        // A second comment on the same result is refused with a different toast.
        assertEquals("已经评论过一次了", Phone.toast());
        phone.click("tv_share");
        phone.item("gv_share", 0);
        // Share target 0 needs a client that isn't installed and only shows a toast.
        assertEquals("您尚未安装微博客户端，请安装后使用。", Phone.toast());
        phone.click("tv_share");
        phone.item("gv_share", 2);
        // Share target 2 goes through Tencent, whose sent list records each bundle. The last
        // bundle's targetUrl is fetched to check that the shared page names the school and holds
        // the comment.
        String shared = page(Tencent.sent.get(Tencent.sent.size() - 1).getString("targetUrl"));
        assertTrue(shared, shared.contains("波士顿大学（美国）") && shared.contains("very useful"));
        phone.click("tv_assess_again");
        // Assessing again leads to the records, which list the run just made.
        assertTrue(phone.texts().contains("lisi　美国本科智能选校"));
    }

    @Test
    public void bookTheInterviewOfTheDayAndSeeItInMyInterviews() {
        logIn(phone, "lisi", "study123");
        phone.press("招生官模拟面试　6月20日 14:00");
        assertTrue(phone.texts().contains("招生官模拟面试"));
        phone.click("tv_reserve");
        assertEquals("预约成功", Phone.toast());
        phone.click("tv_reserve");
        // A second booking of the same interview is refused.
        assertEquals("您已预约过该面试", Phone.toast());
        phone.back();
        phone.click("wo_btn");
        phone.click("my_interview_btn");
        // toString joins all texts, so this matches the title even inside a longer text, unlike
        // List.contains.
        assertTrue(phone.texts().toString().contains("招生官模拟面试"));
    }
}
