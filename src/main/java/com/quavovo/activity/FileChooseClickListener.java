/*
 * Handles taps on the file chooser by Integer tag. A tap either returns the chosen files, copies
 * the source file into the current folder, or refreshes the listing.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quavovo.util.FileUtils;
import com.quavovo.view.CustomToast;

import java.io.Serializable;

class FileChooseClickListener implements View.OnClickListener {
	
	final FileChooseActivity activity;
	
	FileChooseClickListener(final FileChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch ((Integer) v.getTag()) {
			case 320:
				final Intent intent = new Intent();
				// In mode 1, every checked file is returned as a Serializable list. Otherwise only
				// the first checked file's path is returned, and at least one file must be checked
				// for get(0).
				if (activity.selectMode == 1) {
					intent.putExtra("list", (Serializable)activity.fileAdapter.getCheckedFiles());
				} else {
					intent.putExtra("filename", activity.fileAdapter.getCheckedFiles().get(0).getAbsolutePath());
				}
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				break;
			case 512:
				// The target path joins the folder and the name with a slash; for example,
				// /sdcard/docs and a.txt give /sdcard/docs/a.txt.
				final String dest = new StringBuilder(String.valueOf(activity.currentDir.getAbsolutePath())).append("/").append(activity.fileName).toString();
				FileUtils.createFile(activity.sourceFile, dest);
				// The success toast and finish follow directly after createFile.
				CustomToast.makeCustomTextResource(activity, R.string.save_success, Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 520:
				activity.refreshFiles();
				break;
			default:
				break;
		}
	}
}
