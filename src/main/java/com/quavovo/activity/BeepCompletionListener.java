package com.quavovo.activity;

import android.media.MediaPlayer;

/**
 * Rewinds the beep when it has played, so the next scan can play it again.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final QRScanActivity activity;

	BeepCompletionListener(QRScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
