/*
 * Declares a single no-argument callback for reporting that an action has finished.
 */
package com.quavovo.fragment;

public interface ActionCallback {
	void onComplete();
}
