/*
 * Send button handler that returns the activity's current latitude, longitude and address as a
 * RESULT_OK result and closes the location screen.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SendLocationSendClickListener implements View.OnClickListener {
	final SendLocationActivity activity;

	SendLocationSendClickListener( SendLocationActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("latitude", activity.latitude);
		intent.putExtra("longitude", activity.longitude);
		intent.putExtra("address", activity.address);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
