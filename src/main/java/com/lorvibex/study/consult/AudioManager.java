package com.lorvibex.study.consult;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's one recorder and player of voice messages (.amr). A recording stops when asked or
 * when its longest time has passed; the record listener then gets the file and its length. The
 * play listener is told when a clip ends or can't be played.
 */
public class AudioManager {

	/** Told when a recording has ended. */
	public interface RecordListener {
		void onRecordFinished(String path, long millis);
	}

	/** Told when playing has ended. */
	public interface PlayListener {
		void onPlayFinished();
	}

	private static AudioManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private RecordListener recordListener;
	private PlayListener playListener;
	private MediaRecorder recorder;
	private MediaPlayer player;
	private String recordPath;
	private long recordStart;

	private final Runnable maxTimeReached = new Runnable() {
		@Override
		public void run() {
			stopRecord();
		}
	};

	private AudioManager() {
	}

	public static synchronized AudioManager getInstance(Context context) {
		if (instance == null) {
			instance = new AudioManager();
		}
		return instance;
	}

	public void setAudioListener(RecordListener listener) {
		recordListener = listener;
	}

	public void setAudioListener(PlayListener listener) {
		playListener = listener;
	}

	public void startRecord(String path, long maxMillis) {
		stopRecord();
		recordPath = path;
		recordStart = System.currentTimeMillis();
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
			handler.postDelayed(maxTimeReached, maxMillis);
		} catch (Exception e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			if (recordListener != null) {
				recordListener.onRecordFinished(path, 0);
			}
		}
	}

	public void stopRecord() {
		if (recorder == null) {
			return;
		}
		handler.removeCallbacks(maxTimeReached);
		long millis = System.currentTimeMillis() - recordStart;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stopped before anything was recorded
			millis = 0;
		}
		recorder.release();
		recorder = null;
		if (recordListener != null) {
			recordListener.onRecordFinished(recordPath, millis);
		}
	}

	/** The loudest level since the last call, while recording; else 0. */
	public int getAmplitude() {
		try {
			return recorder == null ? 0 : recorder.getMaxAmplitude();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public void play(String path) {
		stop();
		player = new MediaPlayer();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stop();
			}
		});
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
			stop();
		}
	}

	public void stop() {
		if (player == null) {
			return;
		}
		try {
			player.stop();
		} catch (RuntimeException e) {
			// not started
		}
		player.release();
		player = null;
		if (playListener != null) {
			playListener.onPlayFinished();
		}
	}
}
