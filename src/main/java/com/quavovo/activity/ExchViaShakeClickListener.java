/*
 * Handles taps on the shake screen by Integer tag. 230 restarts shaking and 232 opens the
 * received-requests screen; other tags leave the shared intent null and do nothing.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class ExchViaShakeClickListener implements View.OnClickListener {
	
	final ExchViaShakeActivity activity;
	
	ExchViaShakeClickListener(final ExchViaShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		Intent intent = null;
		switch ((Integer) view.getTag()) {
		case 230:
			activity.restartShake();
			break;
		case 232:
			intent = new Intent(activity, ShakeRcvdReqActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
