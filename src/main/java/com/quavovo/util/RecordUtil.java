package com.quavovo.util;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

/**
 * Plays a chat voice message and tells when it has finished.
 */
public class RecordUtil {

	/** Told when a voice message has played to its end or was stopped. */
	public interface playCallBack {
		void playFinished(String filePath);
	}

	private MediaPlayer player;
	private String playingPath;
	private playCallBack callBack;

	/** The length of the recording in seconds; 0 when it cannot be read. */
	public static float getAudioTime(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return ms == null ? 0 : Long.parseLong(ms) / 1000f;
		} catch (Exception e) {
			return 0;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}

	public void setOnPlayCallBack(playCallBack callBack) {
		this.callBack = callBack;
	}

	/** Where the current playback is, as a share of its length from 0 to 1. */
	public float playProgress() {
		if (player == null) {
			return 0;
		}
		try {
			int duration = player.getDuration();
			return duration > 0 ? (float) player.getCurrentPosition() / duration : 0;
		} catch (IllegalStateException e) {
			return 0;
		}
	}

	/** Plays the file from the given share of its length; a playback already running stops. */
	public void startPlayback(String path, float progress) {
		stopPlayback();
		playingPath = path;
		player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
			if (progress > 0 && progress < 1) {
				player.seekTo((int) (player.getDuration() * progress));
			}
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopPlayback();
				}
			});
			player.start();
		} catch (Exception e) {
			stopPlayback();
		}
	}

	public void stopPlayback() {
		if (player == null) {
			return;
		}
		try {
			player.stop();
		} catch (IllegalStateException e) {
		}
		player.release();
		player = null;
		if (callBack != null) {
			callBack.playFinished(playingPath);
		}
	}
}
