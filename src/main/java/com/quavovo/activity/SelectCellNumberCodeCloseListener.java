/*
 * Close handler that finishes the activity and sets no result of its own.
 */
package com.quavovo.activity;

import android.view.View;

class SelectCellNumberCodeCloseListener implements View.OnClickListener{
	final SelectCellNumberCodeActivity activity;
	SelectCellNumberCodeCloseListener(SelectCellNumberCodeActivity act){
		activity=act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
