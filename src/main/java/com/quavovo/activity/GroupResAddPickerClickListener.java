/*
 * Handles a choice in GroupResAddActivity's picker dialog. The dialog is always dismissed first.
 * Position 0 starts camera capture into a new file and position 1 hands off to chooseFile; any
 * other position only closes the dialog.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.quavovo.config.StoragePaths;
import com.quavovo.util.FileUtils;
import com.quavovo.view.CustomToast;

class GroupResAddPickerClickListener implements AdapterView.OnItemClickListener {
    final GroupResAddActivity activity;

    GroupResAddPickerClickListener( GroupResAddActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.dialog.dismiss();
		switch( position )
		{
		// take a photo with the camera
		case 0:
			// Capture writes to external storage, so without an SD card an error toast is shown
			// and nothing is launched.
			if( !FileUtils.isSdCardAvailable() )
			{
				CustomToast.makeCustomTextResource( activity.mContext, R.string.sdcard_err, Toast.LENGTH_LONG ).show();
				return;
			}
			
			Intent _intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE, null);
			// The path is stored on the activity before launch because the photo is written to
			// this file rather than returned; a time of 123456789 ms gives IMG_123456789.jpg under
			// dcimDir.
			activity.capturePath = StoragePaths.dcimDir + "IMG_" + System.currentTimeMillis() + ".jpg";
			_intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile( FileUtils.createFile( activity.capturePath ) ) );
			activity.startActivityForResult( _intent, 1002 );
			break;
		// choose an existing file
		case 1:
			activity.chooseFile();
			break;
		}
	}
}
