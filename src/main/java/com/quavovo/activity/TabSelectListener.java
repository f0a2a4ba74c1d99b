/*
 * Switches CameraActivity's capture mode when a tab becomes checked; each tab's Integer tag is its
 * mode.
 */
package com.quavovo.activity;

import com.quavovo.view.TabCheckListener;
import com.quavovo.view.TabItem;

class TabSelectListener implements TabCheckListener {
	final CameraActivity activity;

	TabSelectListener(CameraActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(TabItem item, boolean isChecked) {
		int mode = ((Integer) item.getTag()).intValue();
		// Unchecks are ignored, and so is checking the tab of the mode already active.
		if ((this.activity.captureMode != mode) && (isChecked)) {
			activity.setCaptureMode(mode);
		}
	}
}
