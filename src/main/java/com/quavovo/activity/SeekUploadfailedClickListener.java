package com.quavovo.activity;

import android.view.View;

class SeekUploadfailedClickListener implements View.OnClickListener{
	final SeekUploadfailedActivity activity;
	SeekUploadfailedClickListener(SeekUploadfailedActivity act){
		activity=act;
	}
	
	@Override
	public void onClick(View arg0) {
		int type = (Integer) arg0.getTag();
		switch (type) {
		// Anything other than the first URL, even an unknown one, switches to the first.
		// currentUrl must not be null.
		case 310:
			// switch between the two image urls
			if(activity.currentUrl.equals(activity.urlPair.getFirstUrl()))
				activity.loadImage(activity.currentUrl = activity.urlPair.getSecondUrl());
			else
				activity.loadImage(activity.currentUrl = activity.urlPair.getFirstUrl());
			break;
		}
	}
}
