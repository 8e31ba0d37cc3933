/*
 * Runs a voice chat screen with the user named by the "userId" extra. The press-to-speak button
 * hands touches to VoiceTouchListener, and sendVoice sends each recording as an Easemob voice
 * message. Sent messages go into messages while their digests go into an ArrayAdapter at the same
 * index, so VoicePlayListener can map a tapped row back to its message.
 */
package com.syritec.lorvibex.easemob;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.VoiceRecorder;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面：按住说话发送语音，列表显示这里发送的消息
 */
public class ChatActivity extends BaseActivity {
    PowerManager.WakeLock wakeLock;
    View recordingContainer;
    TextView recordingHint;
    VoiceRecorder voiceRecorder;
    String toChatUsername;
    /**
     * Kept in step with adapter: row i of the list view shows message i, which VoicePlayListener
     * relies on when it looks up a tapped position.
     */
    final List<EMMessage> messages = new ArrayList<EMMessage>();
    private ArrayAdapter<String> adapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Easemob user to send to; it becomes each message's receipt.
        toChatUsername = getIntent().getStringExtra("userId");
        setTitleText(getIntent().getStringExtra("nick_name"));
        recordingContainer = findViewById(R.id.recording_container);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        voiceRecorder = new VoiceRecorder();
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "lorvibex:voice");
        findViewById(R.id.btn_press_to_speak).setOnTouchListener(new VoiceTouchListener(this));

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(R.id.list_chat);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VoicePlayListener(this));
    }

    /**
     * 发送语音
     */
    void sendVoice(String filePath, String fileName, String length, boolean isResend) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
        message.setReceipt(toChatUsername);
        // length must be a decimal string, because Integer.parseInt throws NumberFormatException
        // otherwise, before anything is sent.
        message.addBody(new VoiceMessageBody(new File(filePath), Integer.parseInt(length)));
        EMChatManager.getInstance().sendMessage(message);
        // Both lists grow together here, so their indices stay aligned.
        messages.add(message);
        adapter.add(CommonUtils.getMessageDigest(message, this));
    }
}
