/*
 * Submit handler that calls onSave, the same action as tag 310 in
 * SelectCellNumberCodeClickListener.
 */
package com.quavovo.activity;

import android.view.View;

class SelectCellNumberCodeSubmitListener implements View.OnClickListener{
	final SelectCellNumberCodeActivity activity;
	SelectCellNumberCodeSubmitListener(SelectCellNumberCodeActivity act){
		activity=act;
	}
	
	@Override
	public void onClick(View v) {
		activity.onSave();
	}
}
