package com.lorvibex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvibex.study.apply.ApplyActivity;
import com.lorvibex.study.apply.FileDetailActivity;
import com.lorvibex.study.apply.UploadFilesActivity;
import com.lorvibex.study.assessment.AssessChooseActivity;
import com.lorvibex.study.assessment.AssessMainActivity;
import com.lorvibex.study.assessment.AssessResultActivity;

import java.io.FileOutputStream;

import launch.Phone;
import launch.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.StubServer;

/** The application service (schools, documents), assessments and interviews, from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class ApplyAssessTest {
    private StubServer server;
    private final Phone phone = new Phone();

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void logIn(Phone phone, String user, String password) {
        phone.start(Phone.launchIntent("com.lorvibex.study."));
        phone.waitFor(2000);
        phone.type("account_edit", user);
        phone.type("password_edit", password);
        phone.click("login_btn");
    }

    /** Taps the child view of row N of a list (a button inside the row). */
    static void rowClick(ListView list, int position, String idName) {
        View row = list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        row.findViewById(row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName())).performClick();
    }

    /** From the home tab through the promo page to the application manager, and one school added. */
    private void addSchool(String search) {
        logIn(phone, "lisi", "study123");
        phone.click("apply_btn");
        phone.click("btn_left");
        assertTrue(phone.top() instanceof ApplyActivity);
        phone.click("apply_list_add");
        phone.click("country_item_usa");
        phone.type("search_cond", search);
        phone.click("search_btn");
        rowClick(((PullToRefreshListView) phone.view("school_list")).getRefreshableView(), 0, "school_add");
        phone.settle();
    }

    @Test
    public void addASchoolFromTheCountryAndTheSearch() {
        addSchool("boston");
        assertTrue(phone.top() instanceof ApplyActivity);
        assertTrue(phone.texts().contains("波士顿大学　美国"));
    }

    @Test
    public void uploadADocumentFromTheCameraWithARemarkAndDeleteIt() throws Exception {
        addSchool("boston");
        phone.click("btn_open_menu");
        phone.click("iv_file_manage");
        assertTrue(phone.texts().contains("波士顿大学　成绩单（0）"));
        phone.item("apply_list", 0);
        assertTrue(phone.top() instanceof UploadFilesActivity);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        phone.click("btn_from_camera");
        Intent camera = phone.outside.get(phone.outside.size() - 1).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(phone.top()).receiveResult(camera, Activity.RESULT_OK, null);
        phone.settle();
        assertTrue(phone.top() instanceof FileDetailActivity);
        phone.click("tv_complete");
        assertEquals("备注名称不能为空", Phone.toast());
        phone.type("et_remark", "transcript page 1");
        phone.click("tv_complete");
        assertTrue(phone.top() instanceof UploadFilesActivity);
        assertTrue(phone.texts().contains("transcript page 1"));
        ListView records = (ListView) phone.view("uploaded_lv");
        records.getOnItemLongClickListener().onItemLongClick(records, records.getChildAt(0), 0, 0);
        phone.settle();
        phone.click("record_delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertEquals("删除成功！", Phone.toast());
        assertFalse(phone.texts().contains("transcript page 1"));
    }

    @Test
    public void runAnAssessmentAndSeeItsResultAndRecord() {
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
        assertEquals("已经评论过一次了", Phone.toast());
        phone.click("tv_assess_again");
        assertTrue(phone.texts().contains("lisi　美国本科智能选校"));
    }

    @Test
    public void bookTheInterviewOfTheDayAndSeeItInMyInterviews() {
        logIn(phone, "lisi", "study123");
        LinearLayout interviews = (LinearLayout) phone.view("interview_layout");
        interviews.getChildAt(0).performClick();
        phone.settle();
        assertTrue(phone.texts().contains("招生官模拟面试"));
        phone.click("tv_reserve");
        assertEquals("预约成功", Phone.toast());
        phone.click("tv_reserve");
        assertEquals("您已预约过该面试", Phone.toast());
        phone.back();
        phone.click("wo_btn");
        phone.click("my_interview_btn");
        assertTrue(phone.texts().toString().contains("招生官模拟面试"));
    }
}
