package com.quavovo.app;

import android.media.MediaPlayer;

/**
 * OnCompletionListener implementation for QuavovoApplication.
 * Releases a media player after it's finished playing.
 */
class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer mp) {
    	// A released player cannot be reused; every playback needs a new MediaPlayer.
    	mp.release();
    }
}
