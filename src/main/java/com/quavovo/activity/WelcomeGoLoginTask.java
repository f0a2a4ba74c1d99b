package com.quavovo.activity;

/**
 * Runnable implementation for the WelcomeActivity.
 * Goes to the LoginActivity.
 */
class WelcomeGoLoginTask implements Runnable {
	final WelcomeActivity activity;

    WelcomeGoLoginTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
    public void run() {
         // All navigation logic lives in the activity's goLoginActivity.
         activity.goLoginActivity();
     }
}
