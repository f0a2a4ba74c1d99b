/*
 * Handles picks in the photo-source list of MipianFragment. It closes the dialog and clears
 * pending photos, then records sourceType and starts the chosen capture path.
 */
package com.quavovo.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.activity.CameraActivity;
import com.manager.task.constant.ParamKeys;

class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {

	final MipianFragment owner;

	PopupMenuItemClickListener(final MipianFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.dialog.dismiss();
		
		if(owner.photoList != null){
			owner.photoList.clear();
		}
		
		Intent intent = new Intent();
		// Position 0 scans (sourceType 0, sent as the source extra to CameraActivity). Position 1
		// takes a photo (13) and position 2 picks from the album (2); both call startCamera with
		// photoAction 0. Any other position only dismisses and clears.
		switch (position) {
		case 0:
			//扫描; 跳转到拍照界面;
			owner.sourceType = 0;
			intent.setClass(owner.getActivity(), CameraActivity.class);
			intent.putExtra(ParamKeys.source, owner.sourceType);
			owner.startActivity(intent);
			break;
		case 1:
			//拍照
			owner.sourceType = 13;	
			owner.photoAction = 0;
			owner.startCamera(owner.photoAction);
			break;
		case 2:
			//从相册
			owner.sourceType = 2;
			
			owner.photoAction = 0;
			owner.startCamera(owner.photoAction);
			break;
		default:
			break;
		}
	}

}
