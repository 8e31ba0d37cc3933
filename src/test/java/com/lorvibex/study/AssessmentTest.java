/*
 * Covers the assessment area: a run reaching the menu's records and the hall, the choice of
 * program and major that a run sends, and screens reached only by explicit intents. openAssessMenu
 * signs in with ApplyAssessTest.logIn and leads to AssessMainActivity. One test checks the record
 * the server stored by reading its JSON record list. Other screens are started directly on top of
 * the current activity with explicit intents.
 */
package com.lorvibex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvibex.study.assessment.AssessActivity;
import com.lorvibex.study.assessment.AssessHallActivity;
import com.lorvibex.study.assessment.AssessMainActivity;
import com.lorvibex.study.assessment.AssessResultActivity;
import com.lorvibex.study.assessment.ChooseActivity;
import com.lorvibex.study.assessment.InterviewDetailActivity;
import com.lorvibex.study.assessment.WelcomeActivity;
import com.lorvibex.study.home.HomeActivity;
import com.lorvibex.study.html5.WebActivity;
import com.lorvibex.study.home.InterViewHallActivity;

import java.net.URL;
import java.util.Scanner;

import launch.Phone;
import launch.TestServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The assessment menu and its records, choosing a program and major, and the old centre, countdown and interview list. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Phone phone = new Phone();

    /** From the home tab through the records (AssessHallActivity2) and its start to the assessment menu. */
    private void openAssessMenu() {
        ApplyAssessTest.logIn(phone, "lisi", "study123");
        phone.click("assess_btn");
        // The assess tab's start button opens the assessment menu.
        phone.click("btn_assess");
        assertTrue(phone.top() instanceof AssessMainActivity);
    }

    @Test
    public void aRunAssessmentIsInTheMenusRecordsAndTheHall() {
        openAssessMenu();
        phone.click("tv_assess");
        phone.click("tv_assess_btn");
        assertTrue(phone.top() instanceof AssessResultActivity);
        phone.back();
        // Two backs from the result return to the screen whose slide menu the next steps open.
        phone.back();
        phone.recreate(); // each menu keeps its tab when the system recreates it
        phone.click("btn_open_menu");
        phone.click("iv_school");
        // The school entry shows the run just made, listed under the user's name.
        assertTrue(phone.texts().contains("lisi　美国本科智能选校"));
        // The hall is started directly and must list the same record.
        phone.start(new Intent(phone.top(), AssessHallActivity.class));
        assertTrue(phone.texts().contains("lisi　美国本科智能选校"));
        phone.recreate();
        phone.click("btn_open_menu");
        phone.click("iv_school");
        assertTrue(phone.texts().contains("lisi　美国本科智能选校"));
        phone.click("btn_open_menu");
        phone.click("iv_help_center");
        // The help centre entry opens the web screen.
        assertTrue(phone.top() instanceof WebActivity);
        phone.back();
        phone.click("btn_open_menu");
        phone.click("iv_assess_scope");
        // The scope entry returns to the assessment menu on its major tab.
        assertTrue(phone.top() instanceof AssessMainActivity);
        assertTrue(phone.texts().contains("评估专业"));
        phone.back();
        phone.click("btn_open_menu");
        phone.click("iv_back_first");
        assertTrue(phone.top() instanceof HomeActivity);
    }

    @Test
    public void theChosenProgramAndMajorAreWhatTheAssessmentGets() throws Exception {
        openAssessMenu();
        // The indexed press picks one of the several assess entries.
        phone.press("评估", 2);
        phone.click("tv_assess_btn");
        // Assessing before a major is chosen is refused with a toast and no result.
        assertEquals("选择升学专业方向", Phone.toast());
        phone.click("rl_program");
        assertTrue(phone.top() instanceof ChooseActivity);
        phone.item("majorList", 1);
        // Two taps on the major list; the detail line afterwards shows the chosen major.
        phone.item("majorList", 2);
        assertTrue(phone.texts().contains("具体专业:金融"));
        phone.click("tv_assess_btn");
        assertTrue(phone.top() instanceof AssessResultActivity);
        try (Scanner in = new Scanner(new URL("http://127.0.0.1:" + server.getPort()
                + "/app2/index.php?module=assessment&action=record_list&user_id=101").openStream(), "UTF-8")) {
            // Reads the server's record list for user 101, and record 0 must carry the title,
            // program and major that were chosen.
            JSONObject record = new JSONObject(in.useDelimiter("\\A").next()).getJSONArray("result").getJSONObject(0);
            assertEquals("英国硕士智能选校 商科 金融", record.getString("title") + " " + record.getString("program") + " "
                    + record.getString("major"));
        }
    }

    @Test
    public void theOldCentreTheInterviewListAndTheCountdownRunWhenStarted() {
        ApplyAssessTest.logIn(phone, "lisi", "study123");
        // The old centre is started directly; its enroll and interview tabs switch the list in
        // place.
        phone.start(new Intent(phone.top(), AssessActivity.class));
        assertTrue(phone.texts().contains("英国硕士智能选校"));
        phone.click("tv_enroll");
        assertTrue(phone.texts().contains("美国本科模拟录取"));
        phone.click("tv_interview");
        phone.item("list_interview", 1);
        // Row 1 of the interview list opens its detail.
        assertTrue(phone.top() instanceof InterviewDetailActivity);
        assertTrue(phone.texts().contains("英国硕士面试辅导"));
        phone.start(new Intent(phone.top(), InterViewHallActivity.class));
        assertTrue(phone.texts().contains("招生官模拟面试"));
        phone.start(new Intent(phone.top(), WelcomeActivity.class));
        phone.waitFor(7000);
        // The welcome screen counts down by itself; after 7000 ms the assessment menu is on top.
        assertTrue(phone.top() instanceof AssessMainActivity);
    }
}
