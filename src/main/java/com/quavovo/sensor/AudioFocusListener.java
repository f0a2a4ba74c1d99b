package com.quavovo.sensor;

import android.media.AudioManager;

/**
 * The one focus listener the voice player and recorder hand to AudioManager, so a request and its
 * abandon name the same listener. Holding transient focus is all they need: other apps lower or
 * pause their sound meanwhile, and the player and recorder stop on their own.
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

	private static AudioFocusListener instance;

	private AudioFocusListener() {
	}

	public static synchronized AudioFocusListener getInstance() {
		if (instance == null) {
			instance = new AudioFocusListener();
		}
		return instance;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
	}
}
