/*
 * Opens the matching managed dialog for the two tags the detail screen uses, 1012 and 1013; taps
 * on views with any other tag do nothing.
 */
package com.quavovo.activity;

import android.view.View;

 class OrgDocDetailTagClickListener implements View.OnClickListener {
	final OrgDocDetailActivity activity;
	OrgDocDetailTagClickListener(OrgDocDetailActivity activ){
		activity = activ;
	}
	@Override
	public void onClick(View view) {
		switch (((Integer) view.getTag()).intValue()) {
		case 1012:
			activity.showDialog(1012);
			break;
		case 1013:
			activity.showDialog(1013);
			break;
		}
	}

}
