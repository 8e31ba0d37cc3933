/*
 * Drives press-and-hold voice recording for a ChatActivity. A press checks storage, takes the wake
 * lock, stops any playing clip, shows the recording overlay and starts the recorder. Dragging
 * above the view's top edge switches the hint to its cancel state. Release then either discards
 * the clip or stops and sends it. Any other action hides the overlay, releases the lock and
 * discards the clip. The listener reads and changes the activity's wakeLock, recordingContainer,
 * recordingHint, voiceRecorder and toChatUsername directly, so these must be set before touches
 * arrive.
 */
package com.syritec.lorvibex.easemob;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.syritec.lorvibex.R;

/**
 * 按住说话listener
 */
class VoiceTouchListener implements View.OnTouchListener {
    /**
     * Chat screen whose views, wake lock and recorder this listener operates on.
     */
    final ChatActivity activity;

    VoiceTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Without mounted external storage the press only shows a toast, and result stays
            // false, so this listener does not consume the press.
            if (!CommonUtils.isSdCardMounted()) {
                String sdCardText = activity.getResources().getString(R.string.Send_voice_need_sdcard_support);
                Toast.makeText(activity, sdCardText, Toast.LENGTH_SHORT).show();
                break;
            }
            try {
                v.setPressed(true);
                activity.wakeLock.acquire();
                // Any clip playing through VoicePlayListener is stopped before recording starts.
                if (VoicePlayListener.isPlaying) {
                    VoicePlayListener.currentListener.stopPlayVoice();
                }
                activity.recordingContainer.setVisibility(View.VISIBLE);
                activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
                activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                //开始录音
                activity.voiceRecorder.startRecording(null, activity.toChatUsername, activity.getApplicationContext());
                // Set only after the recorder started, so a failed start leaves the press
                // unconsumed.
                result = true;
            } catch (Exception e) {
                // Undoes every step the press may have taken: pressed state, the wake lock if
                // held, the partial recording and the overlay.
                e.printStackTrace();
                v.setPressed(false);
                // The exception may come before acquire ran, so the lock is released only when
                // actually held.
                if (activity.wakeLock.isHeld()){
                    activity.wakeLock.release();
                }
                if (activity.voiceRecorder != null)
                    activity.voiceRecorder.discardRecording();
                activity.recordingContainer.setVisibility(View.INVISIBLE);
                Toast.makeText(activity, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
            }
            break;
        case MotionEvent.ACTION_UP:
            v.setPressed(false);
            activity.recordingContainer.setVisibility(View.INVISIBLE);
            result = true;
            // Released only if held, since the press may have failed before acquiring it.
            if (activity.wakeLock.isHeld())
                activity.wakeLock.release();
            // Touch coordinates are relative to the view, so a negative Y means the finger was
            // lifted above its top edge, which cancels the recording.
            if (event.getY() < 0) {
                //放弃录音
                activity.voiceRecorder.discardRecording();
            } else {
                // 发送语音消息
                String noPermissionText = activity.getResources().getString(R.string.Recording_without_permission);
                // These texts are read before the try so the catch block can still show
                // sendFailedText.
                String tooShortText = activity.getResources().getString(R.string.The_recording_time_is_too_short);
                String sendFailedText = activity.getResources().getString(R.string.send_failure_please);
                try {
                    // stopRecording returns the recorded length in seconds. A positive value is
                    // sent, -1011 is shown as missing recording permission, and any other value,
                    // such as 0, is reported as too short.
                    int recordSeconds = activity.voiceRecorder.stopRecording();
                    if (recordSeconds > 0) {
                        // Passes the file path, a file name built from the chat username, and the
                        // duration as a string, e.g. 5 seconds becomes "5".
                        activity.sendVoice(activity.voiceRecorder.getVoiceFilePath(),
                                activity.voiceRecorder.getVoiceFileName(activity.toChatUsername),
                                Integer.toString(recordSeconds), false);
                    } else if (recordSeconds == -1011) {
                        Toast.makeText(activity.getApplicationContext(), noPermissionText, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity.getApplicationContext(), tooShortText, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, sendFailedText, Toast.LENGTH_SHORT).show();
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            result = true;
            // Uses the same above-the-top-edge test as release, so the hint always shows what
            // lifting the finger at that point would do.
            if (event.getY() < 0) {
                activity.recordingHint.setText(activity.getString(R.string.release_to_cancel));
                activity.recordingHint.setBackgroundResource(R.drawable.voice_rcd_cancel_bg);
            } else {
                activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
                activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
            }
            break;
        // Covers other actions such as ACTION_CANCEL; it cleans up like a failed start and leaves
        // result false.
        default:
            activity.recordingContainer.setVisibility(View.INVISIBLE);
            if (activity.wakeLock.isHeld())
                activity.wakeLock.release();
            if (activity.voiceRecorder != null)
                activity.voiceRecorder.discardRecording();
            break;
        }
        return result;
	}
}
