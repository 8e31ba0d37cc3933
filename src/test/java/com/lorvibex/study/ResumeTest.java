package com.lorvibex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvibex.study.mine.MineDetailActivity;

import launch.Phone;
import launch.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The resume and its sections, followed counsellors and officers, and a counsellor's card, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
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

    private void openMine(String user, String password) {
        ApplyAssessTest.logIn(phone, user, password);
        phone.click("wo_btn");
    }

    @Test
    public void baseInfoSavedReadsBack() {
        openMine("lisi", "study123");
        phone.click("myself_btn");
        phone.click("myself_baseinfo");
        assertTrue(phone.top() instanceof MineDetailActivity);
        phone.type("base_address", "Hangzhou West Lake Road 1");
        phone.click("mine_section_save");
        assertEquals("保存成功！", Phone.toast());
        phone.back();
        phone.click("myself_baseinfo");
        assertEquals("Hangzhou West Lake Road 1", ((TextView) phone.view("base_address")).getText().toString());
    }

    @Test
    public void aFollowedCounsellorIsInTheList() {
        ApplyAssessTest.logIn(phone, "lisi", "study123");
        ((LinearLayout) phone.view("consultant_layout")).getChildAt(0).performClick();
        phone.settle();
        phone.click("actionbar_next_step");
        assertEquals("收藏成功", Phone.toast());
        phone.back();
        phone.click("wo_btn");
        phone.click("my_counselor_btn");
        assertTrue(phone.texts().contains("王芳"));
        phone.back();
        phone.click("my_officer_btn");
        assertEquals(Arrays.asList("我关注的招生官"), phone.texts());
    }

    @Test
    public void aCounsellorsCardQuestionsAndApplicants() {
        openMine("wang@mail.example", "guwen123");
        phone.click("my_card_btn");
        assertTrue(phone.texts().containsAll(Arrays.asList("王芳", "010-55501234", "wang@mail.example")));
        phone.back();
        phone.click("my_problem_btn");
        assertTrue(phone.texts().contains("美国本科申请需要准备哪些考试？"));
    }
}
