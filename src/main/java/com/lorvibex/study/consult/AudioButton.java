/*
 * A button that records audio while it is held down. A press starts recording into a new randomly
 * named .amr file under the audio directory, shows a full-screen dialog whose image follows the
 * current amplitude, and starts the amplitude runnable on a background thread. Release or cancel
 * stops the recording, dismisses the dialog and zeroes the amplitude. The recording state and
 * amplitude are static fields, so all instances share them. The singleton AudioManager gets a
 * RecordCallback tied to this button when the button is built.
 */
package com.lorvibex.study.consult;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.lorvibex.study.R;
import com.lorvibex.study.util.AppDirs;

import java.io.File;
import java.util.UUID;

public class AudioButton extends Button {
    AudioManager audioManager;
    AudioButtonListener listener;

    @SuppressWarnings("WeakerAccess")
    static int STATE_IDLE = 0;

    @SuppressWarnings("WeakerAccess")
    static int STATE_RECORDING = 1;

    @SuppressWarnings("WeakerAccess")
    static int STATE_FINISHED = 2;
    /**
     * Static, so every AudioButton shares one recording state; a press sets RECORDING, and a
     * release or cancel sets FINISHED.
     */
    static int state = STATE_IDLE;

    static float volumeScale = 0;
    /**
     * Also static; it is zeroed when recording stops and read by updateVolumeImage to pick a
     * frame.
     */
    static double amplitude = 0;
    private ImageView volumeImage;

    /**
     * Each press starts this runnable on a new thread.
     */
    private Runnable amplitudeTimer = new AmplitudeTimerTask(this);

    Context context;
    private Dialog recordDialog;
    File audioFile;

    public AudioButton(Context context) {
        this(context, null, 0);
    }

    public AudioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAudioManager();
        initRecordDialog();
    }

    private void initAudioManager() {
        audioManager = com.lorvibex.study.consult.AudioManager.getInstance(context);
        audioManager.setAudioListener(new RecordCallback(this));
    }

    public AudioButtonListener getListener() {
        return listener;
    }

    public void setListener(AudioButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // An up event is caught here before normal dispatch, so recording stops even if
        // onTouchEvent never sees it; the state check then makes the stop in onTouchEvent do
        // nothing.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP: {
                if (state == STATE_RECORDING) {
                    stopRecording();
                }
                break;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * The field is cleared only when a file existed and was deleted; otherwise it keeps its value.
     */
    final void deleteAudioFile() {
        if (audioFile != null && audioFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            audioFile.delete();
            audioFile = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A down while already recording is ignored, so no second file or timer thread
                // starts.
                if (state != STATE_RECORDING) {
                    startRecording();
                    startAmplitudeTimer();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            // Cancel ends recording the same way as release, with the same steps as stopRecording.
            case MotionEvent.ACTION_UP:
                if (state == STATE_RECORDING) {
                    state = STATE_FINISHED;

                    if (recordDialog.isShowing()) recordDialog.dismiss();
                    audioManager.stopRecord();
                    amplitude = 0;
                }
                break;
        }
        // Returning true consumes the down event, so the later up or cancel events still reach
        // this view.
        return true;
    }

    void updateVolumeImage() {
        // Amplitude bands map to eight frames. For example, 5000 is at least 3200 and below 7000,
        // so frame 03 shows; 24000 or more shows frame 07.
        if (amplitude < 200) {
            volumeImage.setImageResource(R.drawable.record_animate_00);
        } else if (amplitude >= 200 && amplitude < 800) {
            volumeImage.setImageResource(R.drawable.record_animate_01);
        } else if (amplitude >= 800 && amplitude < 3200) {
            volumeImage.setImageResource(R.drawable.record_animate_02);
        } else if (amplitude >= 3200 && amplitude < 7000) {
            volumeImage.setImageResource(R.drawable.record_animate_03);
        } else if (amplitude >= 7000 && amplitude < 14000) {
            volumeImage.setImageResource(R.drawable.record_animate_04);
        } else if (amplitude >= 14000 && amplitude < 20000) {
            volumeImage.setImageResource(R.drawable.record_animate_05);
        } else if (amplitude >= 20000 && amplitude < 24000) {
            volumeImage.setImageResource(R.drawable.record_animate_06);
        } else if (amplitude >= 24000) {
            volumeImage.setImageResource(R.drawable.record_animate_07);
        }
    }

    private void startAmplitudeTimer() {
        new Thread(amplitudeTimer).start();
    }

    private void startRecording() {
        state = STATE_RECORDING;
        showRecordDialog();
        // The audio directory is created on demand; the result of mkdirs is not checked.
        File dir = new File(AppDirs.audioDir);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        // A random UUID name gives each recording its own file, such as <uuid>.amr.
        audioFile = new File(dir, UUID.randomUUID() + ".amr");
        audioManager.startRecord(audioFile.getAbsolutePath(), 30000);
    }

    final void stopRecording() {
        if (state == STATE_RECORDING) {
            state = STATE_FINISHED;
            if (recordDialog.isShowing()) recordDialog.dismiss();
            audioManager.stopRecord();
            amplitude = 0;
        }
    }

    private void showRecordDialog() {
        recordDialog.show();
    }

    final void dismissRecordDialog() {
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
        }
    }

    private void initRecordDialog() {
        // The dialog is built once per button and reused for every recording. volumeImage comes
        // from it, so updateVolumeImage depends on this having run first.
        recordDialog = new Dialog(context, R.style.DialogStyle);
        recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);     //去掉标题栏
        recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recordDialog.setContentView(R.layout.my_dialog);   //加入dialog布局文件
        volumeImage = (ImageView) recordDialog.findViewById(R.id.dialog_img);
    }

    /**
     * audioFile is null before the first press and after deleteAudioFile clears it; calling this
     * then throws NullPointerException.
     */
    public String getAudioPath() {
        return audioFile.getAbsolutePath();
    }
}
