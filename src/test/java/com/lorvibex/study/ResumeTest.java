/*
 * Robolectric tests that drive the Mine tab's resume screens through Phone, with a TestServer rule
 * around each test and sign-in done by ApplyAssessTest.logIn. Most tests fill in or pick values in
 * one section, save it, and then reopen the section or fetch the CV page with
 * ApplyAssessTest.page. The checks therefore read what was stored, not what is still in the view
 * that was typed into. Toasts are read through the static Phone.toast, and the flags a save sets
 * are read back with AppUserInfo.load on the top activity.
 */
package com.lorvibex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.mine.AddCompreItemActivity;
import com.lorvibex.study.mine.ListLiandongActivity;
import com.lorvibex.study.mine.MineDetailActivity;
import com.lorvibex.study.mine.ModifyScoreActivity;

import launch.Phone;
import launch.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The resume and its sections, followed counsellors and officers, and a counsellor's card, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    /** The CV page, as the assessment menu opens it. */
    private static final String CV = "http://www.study-portal.example/app2/index.php?module=assessment&action=my_cv&user_id=101";
    /**
     * JUnit applies this rule around each test method. traitsNotLoadedSaveNothing stops it partway
     * through to take the network away.
     */
    @Rule
    public final TestServer server = new TestServer();
    /**
     * JUnit 4 builds a new test instance for each test, so each test gets a fresh Phone and no
     * screen stack carries over between tests.
     */
    private final Phone phone = new Phone();

    /**
     * Signs in with the given account and opens the Mine tab. The counsellor test calls this
     * directly because the Mine buttons it needs are not on the resume screen.
     */
    private void openMine(String user, String password) {
        ApplyAssessTest.logIn(phone, user, password);
        phone.click("wo_btn");
    }

    /**
     * Every resume test but the counsellor ones starts here: the student lisi on the screen behind
     * myself_btn.
     */
    private void openResume() {
        openMine("lisi", "study123");
        phone.click("myself_btn");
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
        // Going back and reopening the section reloads it, so the assertion below sees the stored
        // address rather than the text just typed.
        phone.back();
        phone.click("myself_baseinfo");
        assertEquals("Hangzhou West Lake Road 1", ((TextView) phone.view("base_address")).getText().toString());
    }

    @Test
    public void theFormSectionsAndTheStudyMethodSaveAndReadBack() {
        openResume();
        // Each pair is a section button and one text field in it. The loop types "saved " plus the
        // field id and expects it back after a reopen; for example, family_income must read "saved
        // family_income".
        String[][] sections = { { "myself_studyplan", "plan_target" }, { "myself_family", "family_income" }, { "myself_education", "edu_school" } };
        for (String[] section : sections) {
            phone.click(section[0]);
            phone.type(section[1], "saved " + section[1]);
            phone.click("mine_section_save");
            assertEquals("保存成功！", Phone.toast());
            phone.back();
            phone.click(section[0]);
            assertEquals("saved " + section[1], ((TextView) phone.view(section[1])).getText().toString());
            // Back to the resume list so the next section button can be clicked.
            phone.back();
        }
        phone.click("myself_method");
        // Saving with no radio button checked is refused with a toast, which is why method_normal
        // is checked before the second save.
        phone.click("mine_section_save");
        assertEquals("请选择留学方式", Phone.toast());
        phone.click("method_normal");
        phone.click("mine_section_save");
        phone.back();
        phone.click("myself_method");
        // Compares view ids, because a RadioGroup reports its checked child as an id.
        assertEquals(phone.view("method_normal").getId(), ((RadioGroup) phone.view("method_group")).getCheckedRadioButtonId());
    }

    @Test
    public void anIntentionPickedFromTheListsIsSaved() {
        openResume();
        phone.click("myself_intention");
        phone.click("intention_country");
        // Country is a checkbox list: row 1's item_cb is ticked and the action bar home button
        // closes the list. The lists below take a single tapped row and need no confirm.
        ApplyAssessTest.rowClick((ListView) phone.view("lxyxitem_list"), 1, "item_cb");
        phone.click("actionbar_home_btn");
        // Each pair is a row button and the index of the list row to tap. The expected texts below
        // match these picks in order, after the country picked from row 1 above.
        String[][] picks = { { "intention_education", "1" }, { "intention_class", "1" }, { "intention_apply", "0" },
                { "intention_program", "0" }, { "intention_major", "0" } };
        for (String[] pick : picks) {
            phone.click(pick[0]);
            phone.item("lxyxitem_list", Integer.parseInt(pick[1]));
        }
        phone.click("mine_section_save");
        assertEquals("保存成功！", Phone.toast());
        phone.back();
        phone.click("myself_intention");
        // containsAll ignores order and any other texts on the screen, so only these six
        // label-and-value texts must be present.
        assertTrue(phone.texts().containsAll(Arrays.asList("留学国家：英国", "目前学历：本科", "所读年级：大二", "攻读学历：硕士",
                "专业方向：工科", "具体专业：计算机科学")));
    }

    @Test
    public void savedExamScoresAreListed() throws Exception {
        openResume();
        phone.click("myself_examscore");
        // Row 0 of the exam list opens the score editor. The four subject scores below add up to
        // the total typed after them: 28 + 27 + 24 + 25 = 104.
        phone.item("exam_list", 0);
        assertTrue(phone.top() instanceof ModifyScoreActivity);
        String[] subjects = {"阅读", "听力", "口语", "写作"}, scores = {"28", "27", "24", "25"};
        for (int i = 0; i < subjects.length; i++) phone.type(subjects[i], scores[i]);
        phone.type("mine_must_allscore", "104");
        phone.click("mine_score_commit");
        // The commit is refused until a score state is chosen, so state 1 is picked and the commit
        // is repeated.
        assertEquals("请选择成绩状态", Phone.toast());
        phone.choose("must_score_state", 1);
        phone.click("mine_score_commit");
        assertTrue(phone.texts().contains("托福：104"));
        // Saving a score sets the stored user's exam flag to 1.
        assertEquals(1, AppUserInfo.load(phone.top()).getIsExam());
        String cv = ApplyAssessTest.page(CV);
        // The CV page is fetched apart from the app and must show both the name and the new total.
        // The page itself is passed as the failure message.
        assertTrue(cv, cv.contains("姓名：李四") && cv.contains("托福：104"));
        phone.item("exam_list", 0);
        // Reopening the row shows the scores as decimals. subList(1, 9) skips the first text and
        // takes eight: four subject and value pairs in the order they were typed.
        assertEquals(Arrays.asList("阅读", "28.0", "听力", "27.0", "口语", "24.0", "写作", "25.0"), phone.texts().subList(1, 9));
    }

    @Test
    public void addACompetitionAndEditIt() throws Exception {
        openResume();
        phone.click("myself_compre");
        phone.click("compre_add_competition");
        assertTrue(phone.top() instanceof AddCompreItemActivity);
        // Next step with nothing chosen is refused before anything is saved.
        phone.click("actionbar_next_step");
        assertEquals("还有未选项", Phone.toast());
        phone.type("compreitem_note", "省赛第一名");
        // The subject category row opens ListLiandongActivity, and row 0 of list2 is picked there,
        // which returns to the form.
        phone.press("学科类别");
        assertTrue(phone.top() instanceof ListLiandongActivity);
        phone.item("list2", 0);
        assertEquals("省赛第一名", ((TextView) phone.view("compreitem_note")).getText().toString()); // kept over the pick
        // The other three rows each open a single list, and row 0 is taken in each.
        for (String row : new String[] {"竞赛级别", "获得奖项", "何时参加"}) {
            phone.press(row);
            phone.item("lxyxitem_list", 0);
        }
        phone.click("actionbar_next_step");
        assertEquals("保存成功！", Phone.toast());
        // The success toast is checked as a long one, read through Robolectric's latest toast.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // The new item is listed as one text, with name, level and award joined by full-width
        // spaces, built from the row-0 picks.
        assertTrue(phone.texts().contains("全国高中数学联赛　国际级　一等奖"));
        // Adding an item sets the stored user's status to 1.
        assertEquals(1, AppUserInfo.load(phone.top()).getStatus());
        // Pressing the listed item reopens it for editing. Picking award row 1 replaces the first
        // prize, so the list and the CV must show only the second-prize text.
        phone.press("全国高中数学联赛　国际级　一等奖");
        phone.press("获得奖项");
        phone.item("lxyxitem_list", 1);
        phone.click("actionbar_next_step");
        assertTrue(phone.texts().contains("全国高中数学联赛　国际级　二等奖"));
        assertFalse(phone.texts().contains("全国高中数学联赛　国际级　一等奖"));
        assertTrue(ApplyAssessTest.page(CV).contains("全国高中数学联赛　国际级　二等奖"));
    }

    /** Without the network the traits never load, and a save has nothing to send. */
    @Test
    public void traitsNotLoadedSaveNothing() {
        // The server is stopped after the comprehensive screen is open but before the traits
        // screen is opened, so that screen gets nothing from the network.
        openResume();
        phone.click("myself_compre");
        server.stop();
        phone.click("compre_features");
        phone.click("actionbar_next_step");
        // Next step leaves AddCompreItemActivity on top: with nothing loaded, the save does not
        // close the screen.
        assertTrue(phone.top() instanceof AddCompreItemActivity);
    }

    @Test
    public void aFollowedCounsellorIsInTheList() {
        // Signs in without opening Mine. The first counsellor card on the home screen is tapped
        // directly, and settle lets the detail screen load before its follow button is clicked.
        ApplyAssessTest.logIn(phone, "lisi", "study123");
        ((LinearLayout) phone.view("consultant_layout")).getChildAt(0).performClick();
        phone.settle();
        phone.click("actionbar_next_step");
        assertEquals("收藏成功", Phone.toast());
        phone.back();
        phone.click("wo_btn");
        phone.click("my_counselor_btn");
        // The followed counsellor appears under My counsellors.
        assertTrue(phone.texts().contains("王芳"));
        phone.back();
        phone.click("my_officer_btn");
        // The officer list shows its title and nothing else, so following a counsellor adds no
        // officer.
        assertEquals(Arrays.asList("我关注的招生官"), phone.texts());
    }

    @Test
    public void aCounsellorsCardQuestionsAndApplicants() {
        // A counsellor account, whose Mine tab has the card and questions buttons.
        openMine("wang@mail.example", "guwen123");
        phone.click("my_card_btn");
        // The card lists the counsellor's name, phone and e-mail, and the questions list holds a
        // question asked of this counsellor.
        assertTrue(phone.texts().containsAll(Arrays.asList("王芳", "010-55501234", "wang@mail.example")));
        phone.back();
        phone.click("my_problem_btn");
        assertTrue(phone.texts().contains("美国本科申请需要准备哪些考试？"));
    }
}
