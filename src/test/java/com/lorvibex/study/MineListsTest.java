/*
 * Tests Mine's lists and cards: a followed officer and a favourite university, a counsellor's card
 * and applicants, a study method's description and the web screen's address handling. call sends
 * queries straight to the server's index.php, so one test can seed data for user 101 before the
 * counsellor signs in. row taps a list fragment's row the same way as in MasterTest.
 */
package com.lorvibex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvibex.study.mine.GuestDetailActivity;
import com.lorvibex.study.mine.GuestMetialDetailActivity;
import com.lorvibex.study.mine.PgfsDetailActivity;
import com.lorvibex.study.mine.WebViewActivity;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Base64;
import java.util.Scanner;

import launch.Phone;
import launch.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mine's lists and cards: followed officers, favourite universities, a counsellor's applicants, static and web pages. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Phone phone = new Phone();

    private String call(String query) throws Exception {
        try (Scanner in = new Scanner(new URL("http://127.0.0.1:" + server.getPort() + "/app2/index.php?" + query)
                .openStream(), "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter returns the whole body, and next throws NoSuchElementException if
            // the body is empty.
            return in.next();
        }
    }

    private void row(int position) {
        // A list fragment's list carries the framework id list, so it is looked up in the android
        // package.
        AdapterView<?> list = (AdapterView<?>) phone.view("list", "android");
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        phone.settle();
    }

    @Test
    public void aFollowedOfficerAndAFavouriteUniversityAreListed() {
        ApplyAssessTest.logIn(phone, "lisi", "study123");
        phone.press("Mary Smith　Admissions Officer");
        phone.click("actionbar_next_step");
        assertEquals("收藏成功", Phone.toast());
        phone.back();
        phone.click("university_btn");
        // Row 1 of the university list is favourited from its detail.
        row(1);
        phone.click("actionbar_next_step");
        assertEquals("收藏成功", Phone.toast());
        phone.back();
        phone.back();
        phone.click("wo_btn");
        phone.click("my_officer_btn");
        // The officer list shows the name and joins country and title with a full-width space.
        assertTrue(phone.texts().containsAll(Arrays.asList("Mary Smith", "美国　Admissions Officer")));
        phone.back();
        phone.click("my_university_btn");
        assertTrue(phone.texts().containsAll(Arrays.asList("伦敦政治经济学院", "英国　英格兰")));
    }

    @Test
    public void aCounsellorSeesTheCardAndAnApplicantsOfficerAndMaterial() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG stands in for the uploaded file's picture.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Base64 can contain '+', '/' and '=', so it is URL-encoded before going into the query
        // string.
        call("module=my&action=add_my_file&user_id=101&info=transcript&pic="
                + URLEncoder.encode(Base64.getEncoder().encodeToString(png.toByteArray()), "UTF-8"));
        // A second seeded entry for user 101; the applicant's recruit tab later shows the officer.
        call("module=collect&action=add&user_id=101&type=1&id=201");
        // Signs in as the counsellor, who sees user 101 among the applicants.
        ApplyAssessTest.logIn(phone, "wang@mail.example", "guwen123");
        phone.click("wo_btn");
        phone.click("my_card_btn");
        // The card shows the counsellor's landline and mobile.
        assertEquals("010-55501234", ((TextView) phone.view("counselor_phone")).getText().toString());
        assertEquals("13900000002", ((TextView) phone.view("counselor_mobile")).getText().toString());
        phone.back();
        phone.click("my_guest_btn");
        assertTrue(phone.texts().containsAll(Arrays.asList("lisi", "签约了您的服务")));
        // The first applicant's detail has recruit, expert and counselor tabs.
        phone.item("mine_counselor_listview", 0);
        assertTrue(phone.top() instanceof GuestDetailActivity);
        phone.click("recruit_layout");
        assertTrue(phone.texts().contains("Mary Smith"));
        phone.click("expert_layout");
        phone.click("counselor_layout");
        // The counselor tab lists the seeded file by its info text.
        assertTrue(phone.texts().contains("transcript"));
        phone.item("guest_detail_list", 0);
        assertTrue(phone.top() instanceof GuestMetialDetailActivity);
        phone.waitFor(1000);
        // Waits 1000 ms, then takes the content's first child as the image view; its drawable must
        // hold a bitmap decoded from the seeded picture.
        ImageView image = (ImageView) ((ViewGroup) phone.top().findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void theStudyMethodsDescriptionsAndTheWebPage() {
        ApplyAssessTest.logIn(phone, "lisi", "study123");
        phone.click("wo_btn");
        phone.click("myself_btn");
        phone.click("myself_method");
        phone.click("method_diy_detail");
        assertTrue(phone.top() instanceof PgfsDetailActivity);
        assertTrue(phone.texts().contains("DIY申请"));
        // The description equals the app's string resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.apply_diyapply),
                ((TextView) phone.view("pgfs_detatil_text")).getText().toString());

        phone.start(new Intent(phone.top(), WebViewActivity.class));
        // Without a url extra the web screen only shows a toast.
        assertEquals("请传入url！", Phone.toast());
        phone.start(new Intent(phone.top(), WebViewActivity.class).putExtra("url", "http://www.service.example/help"));
        // With an extra, the screen's WebView loads that address unchanged.
        assertEquals("http://www.service.example/help", shadowOf((WebView) phone.view("web_view")).getLastLoadedUrl());
    }
}
