/*
 * When the view tagged 310 is tapped, returns the fold view's children for 1 to the calling
 * activity as RESULT_OK and closes the picker.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class ChoiceFoldClickListener implements View.OnClickListener {
	
	final ChoiceFoldActivity activity;
	
	ChoiceFoldClickListener(final ChoiceFoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch ((Integer) v.getTag()) {
		case 310:
			final Intent intent = new Intent();
			// The list is put in the "list" extra and must be Serializable for the cast to
			// succeed.
			intent.putExtra("list", (Serializable) activity.foldView.getChildrenOf(1));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
