package com.quavovo.activity;

import android.view.View;

import com.quavovo.view.CustomToast;

class NewViaTemplateClickListener implements View.OnClickListener {
	final NewViaTemplateActivity activity;
	
	NewViaTemplateClickListener(NewViaTemplateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		switch (tag) {
			case 510:
				activity.cardView.showNextFace();
				break;
			case 512:
				// Dialog 512 opens only while the card has no masked field. Otherwise the toast
				// differs for one face versus more than one.
				if (!activity.cardView.hasMaskedField()) {
					activity.showDialog(512);
				} else {
					if (activity.cardView.getFaceSize() > 1) {
						CustomToast.makeCustomTextResource(activity.getApplicationContext(),
								R.string.temp_star_err, 0).show();
					} else {
						CustomToast.makeCustomTextResource(activity.getApplicationContext(),
								R.string.temp_star_first_err, 0).show();
					}
				}
				break;
		}
	}
}
