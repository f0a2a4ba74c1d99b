/*
 * Button click handler for LocationDetailActivity that only shows a short fixed toast through the
 * application context and starts nothing.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.Toast;

import com.quavovo.view.CustomToast;

class LocationDetailNavClickListener implements View.OnClickListener {
    final LocationDetailActivity activity;

    LocationDetailNavClickListener( LocationDetailActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onClick(View v) {
        CustomToast.makeCustomText(activity.getApplicationContext(), "点击Button了，开始地图导航", Toast.LENGTH_SHORT).show();
	}
}
