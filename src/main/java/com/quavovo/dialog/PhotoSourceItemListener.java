/*
 * Closes PhotoSourceDialog, then starts CameraActivity for the tapped row. It puts 13 under
 * ParamKeys.source for row 0 and 2 for row 1, and any other position adds no source extra.
 */
package com.quavovo.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.activity.CameraActivity;
import com.manager.task.constant.ParamKeys;

class PhotoSourceItemListener implements AdapterView.OnItemClickListener{
	
	final PhotoSourceDialog dialog;

	PhotoSourceItemListener(PhotoSourceDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.dialog.alertDialog.dismiss();
		Intent intent = new Intent(this.dialog.getActivity(), CameraActivity.class);
		switch (position) {
		case 0:
			intent.putExtra(ParamKeys.source, 13);
			break;
		case 1:
			intent.putExtra(ParamKeys.source, 2);
			break;
		}
		this.dialog.startActivity(intent);
	}

}
