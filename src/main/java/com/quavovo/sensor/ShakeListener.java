package com.quavovo.sensor;

/**
 * Told when the phone has been shaken.
 */
public interface ShakeListener {
	public void onShake();
}
