package com.quavovo.service;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Records one voice message at a time with the microphone and reports its state to the record
 * button and the chat screen through local broadcasts. A recording lasts at most MAX_SECONDS; the
 * seconds left are broadcast once a second, and an incoming call stops it.
 *
 * Not an Android Service: callers use it through its static members, and its static
 * deleteFile(String) could not sit beside Context's instance method of that name.
 */
public class RecorderService {

	static final String ACTION_STATE = "com.android.quavovo.soundrecorder.broadcast";
	static final String ACTION_TIME = "com.android.quavovo.soundrecorder.broadcast.updatetime";
	/**
	 * The longest recording, in seconds; the record button counts down the last ten.
	 */
	static final int MAX_SECONDS = 60;

	public static MediaRecorder recorder;
	/**
	 * Set when the time ran out and the recording stopped by itself.
	 */
	public static boolean autoStopped = false;
	/**
	 * Set by the record button while the finger is outside it: the recording is thrown away.
	 */
	public static boolean cancelRecord = false;
	/**
	 * Set by the record button when the press was too short to keep.
	 */
	public static boolean recordTooShort = false;

	private static RecorderService current;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tickTask = new RecorderTickTask(this);
	private final PhoneStateListener callListener = new RecorderCallListener(this);
	private String path;
	private int secondsLeft;
	boolean recording = false;

	private RecorderService(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Starts recording into path. outputFormat is a MediaRecorder.OutputFormat; stereo records two
	 * channels. startOffset is where an appended recording continues, -1 for a new file; the
	 * recorder always writes a whole file.
	 */
	public static void startRecord(Context context, int outputFormat, String path, boolean stereo,
			long startOffset) {
		if (current != null) {
			current.stopRecording();
		}
		current = new RecorderService(context);
		current.start(outputFormat, path, stereo);
	}

	public static void stopRecord(Context context) {
		if (current != null) {
			current.stopRecording();
		}
	}

	public static boolean isRecording() {
		return current != null && current.recording;
	}

	/**
	 * The loudest level since the last call, 0 while nothing records.
	 */
	public static int getMaxAmplitude() {
		MediaRecorder active = recorder;
		if (active == null) {
			return 0;
		}
		try {
			return active.getMaxAmplitude();
		} catch (IllegalStateException e) {
			return 0;
		}
	}

	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	private void start(int outputFormat, String path, boolean stereo) {
		this.path = path;
		recordTooShort = false;
		cancelRecord = false;
		autoStopped = false;
		secondsLeft = MAX_SECONDS;
		MediaRecorder mediaRecorder = new MediaRecorder();
		try {
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(outputFormat);
			mediaRecorder.setAudioEncoder(outputFormat == MediaRecorder.OutputFormat.AMR_WB
					? MediaRecorder.AudioEncoder.AMR_WB : MediaRecorder.AudioEncoder.AMR_NB);
			if (stereo) {
				mediaRecorder.setAudioChannels(2);
			}
			mediaRecorder.setOutputFile(path);
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			// The microphone is busy or missing: the button shows the failure.
			e.printStackTrace();
			mediaRecorder.release();
			sendState(false, false, 1);
			return;
		}
		recorder = mediaRecorder;
		recording = true;
		listenToCalls(PhoneStateListener.LISTEN_CALL_STATE);
		sendState(true, true, 0);
		handler.postDelayed(tickTask, 1000L);
	}

	/**
	 * One second passed: tells the button how many are left and stops when none are.
	 */
	void tickCountDown() {
		secondsLeft--;
		if (secondsLeft <= 0) {
			autoStopped = true;
		}
		Intent intent = new Intent(ACTION_TIME);
		intent.putExtra("CountDownTime", secondsLeft);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		if (secondsLeft <= 0) {
			stopRecording();
		} else {
			handler.postDelayed(tickTask, 1000L);
		}
	}

	/**
	 * Ends the recording and tells the chat screen whether the file is worth sending.
	 */
	void stopRecording() {
		if (!recording) {
			return;
		}
		recording = false;
		handler.removeCallbacks(tickTask);
		listenToCalls(PhoneStateListener.LISTEN_NONE);
		MediaRecorder mediaRecorder = recorder;
		recorder = null;
		boolean stopped = true;
		try {
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			// stop() fails when no audio was captured; the file holds nothing usable then.
			stopped = false;
		}
		mediaRecorder.release();
		File file = new File(path);
		if (cancelRecord || !stopped) {
			file.delete();
		}
		boolean effective = stopped && !cancelRecord && !recordTooShort && file.exists();
		Intent intent = new Intent(ACTION_STATE);
		intent.putExtra("is_recording", false);
		intent.putExtra("RecordPreparedOk", false);
		intent.putExtra("TAG_RECORD_FILE_PATH", path);
		intent.putExtra("is_record_file_effective", effective);
		intent.putExtra("CancelRecord", cancelRecord);
		intent.putExtra("RecordAutoOver", autoStopped && effective);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	private void sendState(boolean prepared, boolean isRecording, int errorCode) {
		Intent intent = new Intent(ACTION_STATE);
		intent.putExtra("is_recording", isRecording);
		intent.putExtra("RecordPreparedOk", prepared);
		intent.putExtra("error_code", errorCode);
		intent.putExtra("TAG_RECORD_FILE_PATH", path);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	private void listenToCalls(int events) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephony != null) {
			telephony.listen(callListener, events);
		}
	}
}
