/*
 * Dispatches clicks on camera-screen controls to CameraActivity actions by the view's Integer tag:
 * focus, flash, focus-mode popup, capture, help screen, clearing the result text, and the
 * upload-failure screen.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class CameraButtonListener implements View.OnClickListener {
	final CameraActivity activity;

	CameraButtonListener(CameraActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Every clicked view must carry an Integer tag; unknown tags do nothing.
		switch (((Integer) v.getTag()).intValue()) {
		case 850:
			activity.requestAutoFocus();
			break;
		case 852:
			activity.toggleFlash();
			break;
		case 853:
			activity.showFocusModePopup();
			break;

		case 851:
			activity.clearShutterAnimation();
			activity.capturePhoto();
			break;

		case 454: {
			Intent intent = new Intent(activity, CameraHelpActivity.class);
			activity.startActivity(intent);

			break;
		}

		case 520:
			// Clearing happens only when there is result text, and any decode handler is reset
			// before the text is emptied.
			if (!TextUtils.isEmpty(activity.resultText)) {
				if (activity.decodeHandler != null) {
					activity.decodeHandler.reset();
				}

				activity.setResultText("");
			}

			break;

		case 125: {
			Intent intent = new Intent(activity, UploadFailedActivity.class);
			activity.startActivity(intent);
		}

			break;
		}
	}
}
