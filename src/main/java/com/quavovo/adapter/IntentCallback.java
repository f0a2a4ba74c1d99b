/*
 * Lets the grid's host receive and launch intents built by thumbnail taps.
 */
package com.quavovo.adapter;

import android.content.Intent;

public interface IntentCallback {

	void handleIntent(Intent intent);
	
}
