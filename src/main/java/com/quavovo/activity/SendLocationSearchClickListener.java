package com.quavovo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class SendLocationSearchClickListener implements View.OnClickListener {
	final SendLocationActivity activity;

	SendLocationSearchClickListener( SendLocationActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchLocationActivity.class);
		intent.putExtra("location", activity.keyword);
		// Does nothing until a keyword exists. SendLocationLocationListener sets it on the first fix.
		if (!TextUtils.isEmpty(activity.keyword))
			activity.startActivityForResult(intent, 1);
	}
}
