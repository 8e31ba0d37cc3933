/*
 * Tests the consulting screens: the consult home's counts and cached hall, FAQ filtering, expert
 * chats with voice, album images and resending, typed questions counted on home, and the image
 * preview. The server is started and stopped by hand in @Before and @After, so one test can stop
 * it midway and put a new instance in the field, which stopServer then stops. consultTab signs in
 * and opens the tab. hall, joined and chatRows read screens back as text or laid-out row views.
 */
package com.lorvibex.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvibex.study.consult.CommonProblemActivity;
import com.lorvibex.study.consult.ConsultHomeActivity;
import com.lorvibex.study.consult.ConsultingListActivity;
import com.lorvibex.study.consult.HallMessage;
import com.lorvibex.study.consult.ImagePreviewActivity;
import com.lorvibex.study.consult.MyConsultActivity;
import com.lorvibex.study.consult.ProblemConsultingListActivity;
import com.lorvibex.study.consult.hall.ConsultNewHallActivity;
import com.lorvibex.study.consult.SearchProblemActivity;
import com.lorvibex.study.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import launch.Phone;
import launch.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.StubServer;

/** The study app's consulting: the consult home, the FAQ, chats and questions, images and voice. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {
    private StubServer server;
    private final Phone phone = new Phone();

    @Before
    public void startServer() {
        server = TestServer.start();
        // Robolectric's MediaPlayer needs media info for every source. Each one gets a 1000 ms
        // duration and no preparation delay, so voice messages can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** From the launcher: signs lisi in and opens the consult tab. */
    private void consultTab() {
        phone.start(Phone.launchIntent("com.lorvibex.study"));
        phone.waitFor(2000);
        phone.type("account_edit", "lisi");
        phone.type("password_edit", "study123");
        phone.click("login_btn");
        assertTrue(phone.top() instanceof HomeActivity);
        // The vip button is the consult tab.
        phone.click("vip_btn");
    }

    /** The contents of the consult home's hall rows, newest first. */
    private String hall() {
        ListView list = (ListView) phone.view("consult_room_list");
        StringBuilder rows = new StringBuilder();
        // Reads the adapter, not the child views, so rows scrolled off screen count too. Each
        // content is followed by '|', and an empty hall gives "".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(((HallMessage) list.getAdapter().getItem(i)).getContent()).append('|');
        }
        return rows.toString();
    }

    private String joined() {
        // Joins every text on screen with '|', so a substring can be matched and a failing
        // assertion prints the whole screen.
        return String.join("|", phone.texts());
    }

    @Test
    public void consultHomeShowsFiguresAndHallAndAQuestionAskedInPublicJoinsIt() {
        consultTab();
        phone.click("consult_home_btn");
        assertTrue(phone.top() instanceof ConsultHomeActivity);
        // The consult home shows the two figures as plain numbers.
        assertEquals("2", ((TextView) phone.view("ask_num")).getText().toString());
        assertEquals("9", ((TextView) phone.view("common_num")).getText().toString());
        assertTrue(hall().contains("成绩单、语言成绩、SAT或ACT、文书和推荐信。"));
        // The hall is newest first, and the newest message is an image.
        assertTrue(hall().startsWith("发送了一张图片"));
        // The hall is also cached in shared preferences under the key hallMessage; a missing entry
        // reads as "".
        String cached = phone.top().getSharedPreferences("hallMessage", Context.MODE_PRIVATE).getString("hallMessage", "");
        assertTrue(cached, cached.contains("成绩单"));

        phone.click("goto_hall_btn");
        // From the consult home, the hall button opens the chat list on the public question.
        assertTrue(phone.top() instanceof ConsultingListActivity);
        assertTrue(joined(), joined().contains("公开提问"));
        phone.click("reply_chat_send_btn"); // nothing typed: nothing goes out
        phone.type("reply_chat_text_et", "申请英国硕士要几封推荐信？");
        phone.click("reply_chat_send_btn");
        assertTrue(joined(), joined().contains("申请英国硕士要几封推荐信？"));
        phone.back();
        // After returning, the hall refreshes within 3000 ms and puts the new question first.
        phone.waitFor(3000);
        assertTrue(hall(), hall().startsWith("申请英国硕士要几封推荐信？"));
    }

    @Test
    public void faqListsAndSearchChoosesAType() {
        consultTab();
        phone.click("find_consult_btn");
        assertTrue(phone.top() instanceof CommonProblemActivity);
        assertTrue(joined(), joined().contains("应该申请多少所学校？"));
        phone.click("actionbar_next_step");
        assertTrue(phone.top() instanceof SearchProblemActivity);
        phone.item("selection_list", 0);
        // Choosing the first type and its first detail returns to the FAQ, filtered to that type.
        phone.item("filter_detail_list", 0);
        assertTrue(phone.top() instanceof CommonProblemActivity);
        assertTrue(joined(), joined().contains("托福和雅思哪个更好？"));
        assertFalse(joined(), joined().contains("应该申请多少所学校？"));
    }

    /** The row views of the conversation on screen, laid out, the oldest first. */
    private List<View> chatRows() {
        ListView list = (ListView) phone.view("chat_list");
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh row from the adapter rather than using an on-screen child, so every
            // message is reachable whatever the scroll.
            View row = list.getAdapter().getView(i, null, list);
            // Rows are measured 480 px wide with free height, then laid out, so visibility and
            // text can be read from them.
            row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            row.layout(0, 0, 480, row.getMeasuredHeight());
            rows.add(row);
        }
        return rows;
    }

    /** The expert's chat as a case or an interview opens it (page 2, expertId and name). */
    private void chatWithExpert() {
        consultTab();
        // Opens the chat the way a case or interview does, passing only the page, the expert id
        // and the name.
        phone.start(ConsultingListActivity.createIntent(phone.top(), null, "102", null, "王芳", 2));
    }

    @Test
    public void chatWithExpertPlaysVoiceAndTheReadMarkHolds() {
        chatWithExpert();
        List<View> rows = chatRows();
        // The conversation holds two messages, and row 1 is a voice message that is unread.
        assertEquals(2, rows.size());
        View voice = rows.get(1);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.audio_read_mark_iv).getVisibility());
        phone.settle(); // the voice file comes down
        voice.findViewById(R.id.item_chat_audio_view).performClick();
        phone.settle();
        // Playing the voice hides the unread mark.
        assertEquals(View.GONE, voice.findViewById(R.id.audio_read_mark_iv).getVisibility());
        phone.back();
        phone.start(ConsultingListActivity.createIntent(phone.top(), null, "102", null, "王芳", 2));
        View again = chatRows().get(1);
        // Reopening the chat keeps the mark hidden, so the read state outlives the screen.
        assertEquals(View.GONE, again.findViewById(R.id.audio_read_mark_iv).getVisibility());
        phone.settle(); // the file is on the phone: its length shows
        assertEquals("2''", ((TextView) again.findViewById(R.id.audio_time_l)).getText().toString());
    }

    @Test
    public void chatSendsAlbumImageAndVoiceAndResendsAFailedMessage() throws Exception {
        chatWithExpert();
        // the album: a picture on the device, chosen
        phone.addPictures("DCIM/Camera/album.jpg");
        phone.click("reply_chat_image_iv");
        // The image icon opens the reply panel, whose image entry leads to the album picker.
        phone.click("view_chat_reply_image");
        phone.pickPicture();
        List<View> rows = chatRows();
        // The sent picture becomes row 2 of three.
        assertEquals(3, rows.size());
        assertEquals(View.VISIBLE, rows.get(2).findViewById(R.id.item_chat_image_view).getVisibility());

        // a voice message: held for two seconds
        phone.click("reply_chat_voice_iv");
        // Holding the record button for 2000 ms sends a voice message as row 3.
        phone.hold("reply_chat_voice_record_btn", 2000, false);
        rows = chatRows();
        assertEquals(4, rows.size());
        assertEquals(View.VISIBLE, rows.get(3).findViewById(R.id.item_chat_audio_layout).getVisibility());

        // the server away: the text fails, and goes out when tapped again
        server.stop();
        phone.click("reply_chat_voice_back_btn");
        phone.type("reply_chat_text_et", "还需要准备GRE吗？");
        phone.click("reply_chat_send_btn");
        // The failed text is row 4, marked with the send-fail icon.
        View failed = chatRows().get(4);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.send_fail).getVisibility());
        // A new server replaces the field, so stopServer stops this one.
        server = TestServer.start();
        failed.findViewById(R.id.send_fail).performClick();
        phone.settle();
        // Tapping the fail mark resends the text, and the mark hides once the send succeeds.
        assertEquals(View.GONE, chatRows().get(4).findViewById(R.id.send_fail).getVisibility());
        phone.back();
        phone.start(ConsultingListActivity.createIntent(phone.top(), null, "102", null, "王芳", 2));
        // Reopening the chat loads the resent text from the server.
        assertTrue(joined(), joined().contains("还需要准备GRE吗？"));
    }

    @Test
    public void askATypedProblemThenSeeItCountedAndInMyQuestions() {
        consultTab();
        phone.click("goto_consult_btn");
        assertTrue(phone.top() instanceof ProblemConsultingListActivity);
        phone.click("reply_chat_send_btn"); // nothing typed: nothing goes out
        // The typed-problem chat starts empty and stays so after an empty send.
        assertEquals(0, chatRows().size());
        phone.type("reply_chat_text_et", "加拿大读研可以带家属吗？");
        phone.click("reply_chat_send_btn");
        // The sent question shows no failure mark.
        assertEquals(View.GONE, chatRows().get(0).findViewById(R.id.send_fail).getVisibility());
        phone.back();
        phone.click("home_btn");
        String today = ((TextView) phone.view("today_text")).getText().toString();
        // Home's daily figures count the one question asked and no answers.
        assertTrue(today, today.startsWith("今日提问 1　今日回答 0"));
        phone.click("vip_btn");
        phone.click("my_consult_btn");
        assertTrue(phone.top() instanceof MyConsultActivity);
        phone.item("consult_list", 0);
        assertTrue(phone.top() instanceof ConsultingListActivity);
        // The question is listed in my consultations, and its chat shows it.
        assertTrue(joined(), joined().contains("加拿大读研可以带家属吗？"));
    }

    @Test
    public void hallListsPublicQuestionsAndPreviewsTheirImages() throws Exception {
        consultTab();
        phone.click("goto_hall_btn");
        // The tab's hall button opens the new hall, while the consult home's button with the same
        // id opens the chat list.
        assertTrue(phone.top() instanceof ConsultNewHallActivity);
        // The last image message may be shown in either text form.
        assertTrue(joined(), joined().contains("发送了一张图片") || joined().contains("[图片]"));
        phone.item("consult_list", 0);
        // Row 2 of the opened chat holds an image, and tapping it opens the preview.
        View image = chatRows().get(2).findViewById(R.id.image_chat_1);
        image.performClick();
        phone.settle();
        assertTrue(phone.top() instanceof ImagePreviewActivity);
        phone.back();
        assertTrue(phone.top() instanceof ConsultingListActivity);

        // addPictures' result is copied into the ArrayList that createIntent takes.
        ArrayList<String> pictures = new ArrayList<>(phone.addPictures("DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg"));
        ImagePreviewActivity preview = (ImagePreviewActivity) phone.start(
                ImagePreviewActivity.createIntent(phone.top(), pictures, 0, false, false));
        ((android.support.v4.view.ViewPager) phone.view("viewer")).setCurrentItem(1);
        phone.settle();
        phone.back();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }
}
