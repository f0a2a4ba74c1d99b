package com.quavovo.activity;

import android.view.View;

class SeekUploadfailedClickListener implements View.OnClickListener{
	final SeekUploadfailedActivity activity;
	SeekUploadfailedClickListener(SeekUploadfailedActivity act){
		activity=act;
	}
	
	@Override
	public void onClick(View v) {
		int type = (Integer) v.getTag();
		switch (type) {
		// Anything other than the first URL, even an unknown one, switches to the first.
		// imagePath must not be null.
		case 310:
			// switch between the two image urls
			if(activity.imagePath.equals(activity.uploadData.getAuthor()))
				activity.loadImage(activity.imagePath = activity.uploadData.getCover());
			else
				activity.loadImage(activity.imagePath = activity.uploadData.getAuthor());
			break;
		}
	}
}
