/*
 * Robolectric tests for the services, materials, strategy, web-page and sharing screens. Each test
 * runs against a StubServer that TestServer.start opens before it and that is stopped after it.
 * The QQ, WeChat and Weibo SDK classes record what the app sends in static sent lists, which are
 * cleared before each test so that each test's first share is at index 0. Most tests log in from
 * the launcher and click through screens with Phone. They then check the screen, the toasts, or
 * the server's own state, read by calling its API directly with call.
 */
package com.lorvibex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvibex.study.html5.ShareWebActivity;
import com.lorvibex.study.html5.WebActivity;
import com.lorvibex.study.mine.MyselfActivity;
import com.lorvibex.study.server.MineFileDetailActivity;
import com.lorvibex.study.server.MyMaterialActivity;
import com.lorvibex.study.share.ShareActivity;
import com.lorvibex.study.share.WeiboShareActivity;
import com.lorvibex.study.strategy.StrategyListActivity;
import com.lorvibex.study.university.UniversityDetailActivity;
import com.lorvibex.study.university.UniversityListActivity;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.net.URL;
import java.util.Scanner;

import launch.Phone;
import launch.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

/** The study app's services, materials, strategies, web pages and sharing, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Set in startServer and stopped in stopServer. call builds its URLs from this server's port.
     */
    private StubServer server;
    private final Phone phone = new Phone();

    @Before
    public void startServer() {
        server = TestServer.start();
        // The sent lists are static, so shares from earlier tests would stay in them unless they
        // are cleared here.
        Tencent.sent.clear();
        WXAPIFactory.sent.clear();
        WeiboShareSDK.sent.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** From the launcher, signed in as the student lisi: the home screen. */
    private void logIn() {
        // The two-second wait lets the welcome screen hand over to the login screen before the
        // fields are typed.
        phone.start(Phone.launchIntent("com.lorvibex.study"));
        phone.waitFor(2000);
        phone.type("account_edit", "lisi");
        phone.type("password_edit", "study123");
        phone.click("login_btn");
    }

    /**
     * Reads a whole stub API response as one string. The \A delimiter matches only at the start of
     * input, so next returns everything up to the end of the stream; an empty body makes next
     * throw NoSuchElementException.
     */
    private String call(String query) throws Exception {
        try (Scanner in = new Scanner(new URL("http://127.0.0.1:" + server.getPort() + "/app2/index.php?" + query)
                .openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    @Test
    public void specialOfferServicesAreFilteredByCountryAndType() {
        logIn();
        // The home screen shows three services. The service list shows each one as a title line,
        // then counsellor, price and discount.
        assertEquals(3, ((ViewGroup) phone.view("service_layout")).getChildCount());
        phone.click("service_btn");
        assertTrue(phone.texts().contains("英国硕士文书修改\n王芳　¥4800　立减¥500"));

        // The search panel filters by country and by type. The chosen type's name must show before
        // the search runs, and the search must leave exactly one row.
        phone.click("actionbar_next_step");
        phone.click("service_search_country_layout");
        phone.press("美国");
        phone.click("service_search_type_layout");
        phone.press("签证辅导");
        assertEquals("签证辅导", ((TextView) phone.view("service_search_type_name")).getText().toString());
        phone.click("service_search_btn_layout");

        // The list is looked up with the "android" package, so the framework list id is used
        // rather than one of the app's ids.
        assertEquals(1, ((ListView) phone.view("list", "android")).getAdapter().getCount());
        assertTrue(phone.texts().contains("美国硕士签证辅导\n王芳　¥1200　立减¥200"));
    }

    @Test
    public void myServicesShowTheServiceBought() {
        logIn();
        phone.click("wo_btn");
        phone.click("my_server_btn");
        // The screen's texts are passed as the failure message, so a miss prints what was shown.
        assertTrue(phone.texts().toString(), phone.texts().contains("美国本科全程申请"));
    }

    @Test
    public void aPhotoIsUploadedWithARemarkAndDeleted() throws Exception {
        logIn();
        phone.click("wo_btn");
        phone.click("my_material_btn");
        phone.press("拍照上传");
        phone.recreate(); // the system ends the screen while the camera is in front
        // takePhoto delivers the camera result to the recreated screen, which must then open the
        // file detail screen.
        phone.takePhoto();
        assertTrue(phone.top() instanceof MineFileDetailActivity);

        // An empty remark is refused before any upload. With a remark, the upload returns to the
        // materials list and shows the remark.
        phone.click("tv_complete");
        assertEquals("备注名称不能为空", Phone.toast());
        phone.type("et_remark", "成绩单");
        phone.click("tv_complete");
        assertEquals("上传成功！", Phone.toast());
        assertTrue(phone.top() instanceof MyMaterialActivity);
        assertTrue(phone.texts().contains("成绩单"));

        AdapterView<?> files = (AdapterView<?>) phone.view("uploaded_lv");
        // The long-click listener is called directly for row 0, and the dialog's positive button
        // confirms the delete. settle lets the delete request finish before the toast and the
        // count are read.
        files.getOnItemLongClickListener().onItemLongClick(files, files.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertEquals("删除成功！", Phone.toast());
        assertEquals(0, files.getAdapter().getCount());
        // The server's file list for user 101 must also be empty, seen as an empty JSON result
        // array.
        assertTrue(call("module=my&action=get_my_file&user_id=101").contains("\"result\":[]"));
    }

    @Test
    public void aPictureFromTheAlbumIsUploaded() throws Exception {
        // The picture is added before the app starts, so the album already holds it when the
        // picker opens.
        phone.addPictures("DCIM/Camera/visa.jpg");
        logIn();
        phone.click("wo_btn");
        phone.click("my_material_btn");
        phone.press("本地上传");
        phone.pickPicture();

        phone.type("et_remark", "签证页");
        phone.click("tv_complete");
        assertTrue(phone.texts().contains("签证页"));
        // The upload is checked both on screen and on the server.
        assertTrue(call("module=my&action=get_my_file&user_id=101").contains("签证页"));
    }

    /** The pager's page turn runs as it is drawn, which this host does not do. */
    private void turnPage() {
        // Waits out the page change, then calls computeScroll by hand and settles, so the next
        // step's choices are on screen before the next press.
        phone.waitFor(1000);
        ((ViewPager) phone.view("viewpager")).computeScroll();
        phone.settle();
    }

    @Test
    public void theThreeStepSearchFindsAStrategyWhosePageIsShared() {
        logIn();
        phone.click("strategy_btn");
        phone.press("美国");
        // Each choice turns the pager to the next step, so turnPage has to run between the
        // presses.
        turnPage();
        phone.press("本科");
        turnPage();
        phone.press("签证");
        // A short wait lets the strategy list open after the last choice.
        phone.waitFor(200);
        assertTrue(phone.top() instanceof StrategyListActivity);
        assertEquals(1, ((ListView) phone.view("list", "android")).getAdapter().getCount());

        phone.press("美国F1签证面签准备");
        assertTrue(phone.top() instanceof ShareWebActivity);
        // The action bar's next step on the web page opens the share screen.
        phone.click("actionbar_next_step");
        assertTrue(phone.top() instanceof ShareActivity);
        phone.click("share_qzone");
        // The QQ zone share records a bundle whose title is the strategy name and whose target URL
        // ends with the strategy's detail id.
        assertEquals("美国F1签证面签准备", Tencent.sent.get(0).getString("title"));
        assertTrue(Tencent.sent.get(0).getString("targetUrl").endsWith("action=detail&id=2"));

        phone.click("share_circle");
        // With no WeChat package installed, the share is refused with a toast. Installing a
        // PackageInfo named com.tencent.mm in Robolectric's package manager lets the second click
        // through.
        assertEquals("您尚未安装微信客户端，请安装后使用。", Phone.toast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        phone.click("share_circle");
        assertEquals("材料清单与常见问题", WXAPIFactory.sent.get(0).message.description);
        // The recorded WeChat request carries the strategy's summary as its description and scene
        // 1.
        assertEquals(1, WXAPIFactory.sent.get(0).scene);

        phone.click("share_wb");
        // Weibo is refused in the same way and the screen stays on ShareActivity. The package is
        // then installed with a versionCode set.
        assertEquals("您尚未安装微博客户端，请安装后使用。", Phone.toast());
        assertTrue(phone.top() instanceof ShareActivity);
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        weibo.versionCode = 10351;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        phone.click("share_wb");
        // Once Weibo is installed, the share goes through WeiboShareActivity, and the first
        // recorded request carries the strategy title.
        assertTrue(phone.top() instanceof WeiboShareActivity);
        assertEquals("美国F1签证面签准备", ((SendMultiMessageToWeiboRequest) WeiboShareSDK.sent.get(0)).multiMessage.mediaObject.title);
    }

    @Test
    public void aFavouriteWebItemHoldsAndIsCancelled() throws Exception {
        logIn();
        // The same intent is started twice. The first tap on next step adds the favourite and the
        // second, on a fresh screen, cancels it, so the state must come back from the server each
        // time.
        Intent page = WebActivity.newIntent(phone.top(), "http://www.study-portal.example/page", 1, "7");
        phone.start(page);
        phone.click("actionbar_next_step");
        assertEquals("收藏成功", Phone.toast());

        phone.back();
        phone.start(page);
        phone.click("actionbar_next_step");
        assertEquals("已取消收藏", Phone.toast());
        // After the cancel, the server reports favour state 0 for item 7.
        assertTrue(call("module=collect&action=load_state&user_id=101&id=7&type=4").contains("\"favor_state\":0"));
    }

    @Test
    public void aWebPageOpensTheResumeAndFollowsAppLinks() {
        logIn();
        WebActivity web = (WebActivity) phone.start(WebActivity.newIntent(phone.top(), "http://www.study-portal.example/cv", 1));
        phone.click("btn_fill_resume");
        assertTrue(phone.top() instanceof MyselfActivity);
        phone.back();

        phone.link("app://jump?module=uni&action=detail&id=1");
        assertTrue(phone.top() instanceof UniversityDetailActivity);
        phone.back();
        phone.link("app://jump?module=major&action=school&cid=1&cat_id=2&type=1");
        assertTrue(phone.top() instanceof UniversityListActivity);
        assertEquals("1", phone.top().getIntent().getStringExtra("programId"));
        assertEquals("2", phone.top().getIntent().getStringExtra("majorId"));
        phone.back();
        phone.link("app://back");
        assertTrue(web.isFinishing());
    }
}
