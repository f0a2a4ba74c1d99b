/*
 * Copies the checkbox state into the activity's boolean info field on every change, with no other
 * effect.
 */
package com.quavovo.activity;

import android.widget.CompoundButton;

class SeekUploadfailedCheckedListener implements CompoundButton.OnCheckedChangeListener{
	final SeekUploadfailedActivity activity;
	SeekUploadfailedCheckedListener(SeekUploadfailedActivity act){
		activity=act;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.info = isChecked;
	}
}
