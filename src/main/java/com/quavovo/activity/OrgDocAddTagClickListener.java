/*
 * Opens the editor's managed dialog 0x150 when the tapped view's tag is 336; views with any other
 * tag are ignored.
 */
package com.quavovo.activity;

import android.view.View;

class OrgDocAddTagClickListener implements View.OnClickListener{
	final OrgDocAddActivity activity;
	OrgDocAddTagClickListener(OrgDocAddActivity activ){
		activity = activ;
	}
	@Override
	public void onClick(View view) {
		switch (((Integer) view.getTag()).intValue()) {
		case 336:
			activity.showDialog(0x150);
			break;
		}
	}

}
