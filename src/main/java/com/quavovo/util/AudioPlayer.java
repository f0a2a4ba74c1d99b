/*
 * Plays a single audio file through one shared MediaPlayer, holding transient audio focus and a
 * screen-dim wake lock while it plays. play tears down any current playback, then builds, prepares
 * and starts a new player. onCompletion and onError both call stop, which releases the player, the
 * wake lock and the focus. Status changes go through setStatus, which ignores repeats and notifies
 * the registered AudioStatusListener, while playingPath and playingState are public static fields
 * readable elsewhere.
 */
package com.quavovo.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.sensor.AudioFocusListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Plays one voice file at a time. Status is 0 when idle and 2 while playing. Each change is
 * mirrored into QuavovoApplication.dialogOffset and reported to the listener.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private Context context;
	private int status = 0;
	private AudioStatusListener listener = null;
	private MediaPlayer mediaPlayer = null;
	private PowerManager.WakeLock wakeLock;
	public static String playingPath = "";
	/**
	 * 是否正在播放语音
	 */
	public static String playingState = "null";
	private static AudioPlayer instance;

	public AudioPlayer(Context context) {
		this.context = context;
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG");
	}

	/**
	 * Created lazily on first call with the application context, so the wake lock is built from
	 * that context rather than from an activity.
	 */
	public static AudioPlayer getInstance() {
		if (instance == null) {
			instance = new AudioPlayer(QuavovoApplication.getAppContext());
		}
		return instance;
	}

	public void setListener(AudioStatusListener listener) {
		this.listener = listener;
	}

	public int getStatus() {
		return status;
	}

	public void play(String filePath, int device) {
		/**
		 * 播放语音前申请音频焦点
		 */
		// An active player is stopped first, which releases its wake lock and MediaPlayer before a
		// new one is created.
		if (getStatus() == 2) {
			stop();
		}
		// Focus is requested before the player exists, and each failure branch below abandons it
		// again, so a failed play leaves no focus held.
		QuavovoApplication.audioManager.requestAudioFocus(AudioFocusListener.getInstance(), AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		playingPath = filePath;

		File file = new File(filePath);

		mediaPlayer = new MediaPlayer();

		try {
			mediaPlayer.setDataSource(file.getAbsolutePath());
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setAudioStreamType(device);
			mediaPlayer.setVolume(1.0f, 1.0f);
			mediaPlayer.prepare();
			mediaPlayer.start();
			wakeLock.acquire();
		} catch (FileNotFoundException e) {
			notifyError(-4);
			setStatus(0);
			mediaPlayer.release();
			QuavovoApplication.audioManager.abandonAudioFocus(AudioFocusListener.getInstance());
			mediaPlayer = null;
			return;
		} catch (IllegalArgumentException e) {
			notifyError(2);
			setStatus(0);
			mediaPlayer.release();
			QuavovoApplication.audioManager.abandonAudioFocus(AudioFocusListener.getInstance());
			mediaPlayer = null;
			return;
		} catch (IOException e) {
			notifyError(-3);
			setStatus(0);
			mediaPlayer.release();
			QuavovoApplication.audioManager.abandonAudioFocus(AudioFocusListener.getInstance());
			mediaPlayer = null;
			return;
		}

		setStatus(2);
	}
	/**
	 * When idle, mediaPlayer is null and only focus is abandoned; status, playingState and the
	 * listener are left untouched.
	 */
	public void stop() {
		//释放焦点
		QuavovoApplication.audioManager.abandonAudioFocus(AudioFocusListener.getInstance());
		if (mediaPlayer != null) {
			wakeLock.release();
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			setStatus(0);
			/**
			 * 播放停止后，标志为null
			 */
			playingState = "null";
		}
	}

	/**
	 * 播放语音异常
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stop();
		notifyError(1);
		// Returning true tells MediaPlayer the error was handled, so onCompletion is not called
		// afterwards.
		return true;
	}
	/**
	 * 播放完毕，退出听筒模式
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
		/*
		 * 播放完毕之后关闭黑屏，删除黑屏View
		 */
		if (QuavovoApplication.recording) {
			try {
				QuavovoApplication.windowManager.removeView(QuavovoApplication.dialogView);
			} catch (Exception e) {
				CustomBase.error("dev 语音播放结束，remove黑屏view error: " + e.toString());
			}
			QuavovoApplication.recording = false;
		}
		/**
		 * 播放完毕系统处于正常模式
		 */
		QuavovoApplication.audioManager.setMode(AudioManager.MODE_NORMAL);
		QuavovoApplication.audioManager.setSpeakerphoneOn(true);
		/**
		 * 播放完毕后，标志为null
		 */
		playingState = "null";
	}
	public void setStatus(int status) {
		// Only real changes are stored and reported, so a stop followed by setStatus(0) notifies
		// the listener once.
		if (status != this.status) {
			this.status = status;
			QuavovoApplication.dialogOffset = this.status;
			notifyStatus(this.status);
		}
	}
	private void notifyStatus(int status) {
		if (listener != null) {
			listener.onStatusChanged(status);
		}
	}

	public void notifyError(int error) {
		if (listener != null) {
			listener.onPlayError(error);
		}
	}


}
