/*
 * Handles the choice in the add-attachment dialog after closing it: the first item takes a photo
 * with the camera under request code 1003, the second starts the activity's own attachment picker.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.config.StoragePaths;
import com.quavovo.util.FileUtils;
import com.quavovo.view.CustomToast;

class OrgDocAddAttachItemClickListener implements AdapterView.OnItemClickListener {
	final OrgDocAddActivity activity;
	OrgDocAddAttachItemClickListener(OrgDocAddActivity activ){
		activity = activ;
	}
	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		activity.dialog.dismiss();
		switch (position) {
		case 0:
			if (FileUtils.isSdCardAvailable()) {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
				// The file is IMG_ plus the current time in milliseconds plus .jpg under the
				// configured DCIM directory; the path is kept on the activity because the camera
				// writes the image to the "output" URI and reports no path back.
				activity.photoPath = new StringBuilder(String.valueOf(StoragePaths.dcimDir)).append("IMG_")
						.append(System.currentTimeMillis()).append(".jpg").toString();
				intent.putExtra("output", Uri.fromFile(FileUtils.createFile(activity.photoPath)));
				activity.startActivityForResult(intent, 1003);
			} else {
				CustomToast.makeCustomTextResource(activity.mContext, R.string.sdcard_err, 1).show();
			}
			break;
		case 1:
			activity.onAddAttach(activity.addAttachView);
		}
	}

}
