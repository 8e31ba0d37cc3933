/*
 * Plays a tapped voice message from its local file with MediaPlayer, and stops it on a second tap
 * or when playback ends. isPlaying and currentListener are static, so a tap from any instance
 * first stops whatever is playing, and a tap on the clip that was playing ends there.
 */
package com.syritec.lorvibex.easemob;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

/**
 * 点击语音消息播放，再点一次停止
 */
class VoicePlayListener implements AdapterView.OnItemClickListener, MediaPlayer.OnCompletionListener {
    static boolean isPlaying = false;
    static VoicePlayListener currentListener = null;

    final ChatActivity activity;
    private MediaPlayer mediaPlayer;
    private EMMessage playingMessage;

    VoicePlayListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EMMessage message = activity.messages.get(position);
        if (message.getType() != EMMessage.Type.VOICE) {
            return;
        }
        if (isPlaying) {
            // Compared before stopping, because stopPlayVoice clears playingMessage.
            boolean same = currentListener.playingMessage == message;
            currentListener.stopPlayVoice();
            if (same) {
                return;
            }
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(((VoiceMessageBody) message.getBody()).getLocalUrl());
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.start();
        playingMessage = message;
        isPlaying = true;
        currentListener = this;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayVoice();
    }

    /**
     * Clears the shared isPlaying flag but leaves currentListener set; only isPlaying guards
     * whether currentListener is used next.
     */
    void stopPlayVoice() {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        playingMessage = null;
        isPlaying = false;
    }
}
