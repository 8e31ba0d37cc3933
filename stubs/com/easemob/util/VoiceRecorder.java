// Stand-in for the EaseMob chat SDK's voice recorder (an outside SDK, not served): records the microphone to an .amr file with MediaRecorder.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    /** Starts recording to a new file named for the chat partner; the first argument is not used. */
    public String startRecording(String unused, String toChatUsername, Context context) throws IOException {
        startTime = System.currentTimeMillis();
        file = new File(context.getFilesDir(), getVoiceFileName(toChatUsername));
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        return file.getAbsolutePath();
    }

    /** Returns the length in whole seconds, or -1011 when no sound reached the file (no permission). */
    public int stopRecording() {
        if (recorder == null) {
            return 0;
        }
        recorder.stop();
        recorder.release();
        recorder = null;
        if (!file.exists() || file.length() == 0) {
            file.delete();
            return -1011;
        }
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public void discardRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() fails when nothing was recorded yet
            }
            recorder.release();
            recorder = null;
        }
        if (file != null) {
            file.delete();
        }
    }

    public String getVoiceFilePath() {
        return file.getAbsolutePath();
    }

    public String getVoiceFileName(String toChatUsername) {
        return toChatUsername + startTime + ".amr";
    }
}
