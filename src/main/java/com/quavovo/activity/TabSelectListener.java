package com.quavovo.activity;

import com.quavovo.view.TabCheckListener;
import com.quavovo.view.TabItem;

class TabSelectListener implements TabCheckListener {
	final CameraActivity activity;

	TabSelectListener(CameraActivity paramCameraActivity) {
		this.activity = paramCameraActivity;
	}

	public void onCheckedChanged(TabItem item, boolean isChecked) {
		int i = ((Integer) item.getTag()).intValue();
		if ((this.activity.captureMode != i) && (isChecked)) {
			activity.setCaptureMode(i);
		}
	}
}
