/*
 * Handles taps on the QR-code exchange screen by Integer tag. A tap either opens the menu, starts
 * the camera with source 0, or saves the code.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import com.manager.task.constant.ParamKeys;

class ExchViaQRCodeClickListener implements View.OnClickListener {

	final ExchViaQRCodeActivity activity;

	ExchViaQRCodeClickListener(final ExchViaQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch ((Integer) v.getTag()) {
		case 123:
			activity.showMenu();
			break;

		case 517:
			Intent intent = new Intent(activity, CameraActivity.class);
			intent.putExtra(ParamKeys.SOURCE, 0);
			activity.startActivity(intent);
			break;

		case 3009:
			// The menu is hidden only after saveQrCode returns, so it stays open while the save
			// runs.
			activity.saveQrCode();
			activity.hideMenu();
			break;

		default:
			break;
		}
	}
}
