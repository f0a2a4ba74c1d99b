/*
 * Dispatches clicks on UserInfoActivity by each view's Integer tag. Tags 13 and 14 open a dialog;
 * 410 and 409 start BindMobileActivity and BindMailActivity for results 11 and 12. Tags 411 and
 * 412 start UnBindActivity with the mobile or email list for results 13 and 14. Tag 450 opens
 * ChangePWActivity, 3004 opens the face image file, and 463 shows a photo picker. Unknown tags do
 * nothing.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import com.quavovo.config.StoragePaths;
import com.quavovo.dialog.PhotoPickerDialog;
import com.quavovo.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

class UserInfoClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoClickListener(UserInfoActivity outer) {
		activity = outer;
	}

	public void onClick(View v) {
		Intent intent;
		// A null tag throws NullPointerException on unboxing, and a non-Integer tag throws
		// ClassCastException.
		int tag = (Integer) v.getTag();
		switch (tag) {
			case 13:
				// pendingType is set before the dialog opens, because UnlinkHintClickListener reads
				// it on confirm.
				activity.pendingType = 13;
				activity.showDialog(13);
				break;
			case 14:
				activity.pendingType = 14;
				activity.showDialog(14);
				break;
			case 410:
				intent = new Intent(activity, BindMobileActivity.class);
				activity.startActivityForResult(intent, 11);
				break;
			case 409:
				intent = new Intent(activity, BindMailActivity.class);
				activity.startActivityForResult(intent, 12);
				break;
			case 450:
				intent = new Intent(activity, ChangePWActivity.class);
				activity.startActivity(intent);
				break;
			case 411:
				intent = new Intent(activity, UnBindActivity.class);
				// The cast requires activity.mobiles, and activity.emails below, to be an
				// ArrayList at runtime.
				intent.putStringArrayListExtra("oldmobile", (ArrayList<String>) activity.mobiles);
				activity.startActivityForResult(intent, 13);
				break;
			case 412:
				intent = new Intent(activity, UnBindActivity.class);
				intent.putStringArrayListExtra("oldmail", (ArrayList<String>) activity.emails);
				activity.startActivityForResult(intent, 14);
				break;
			case 3004:
				FileUtils.openFileWithContext(activity, new File(StoragePaths.faceImageFile));
				break;
			case 463:
				activity.handler = PhotoPickerDialog.newInstance(463);
				activity.handler.show(
						activity.getSupportFragmentManager(), null);
				break;
		}
	}
}
