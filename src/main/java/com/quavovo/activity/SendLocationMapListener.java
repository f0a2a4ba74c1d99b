package com.quavovo.activity;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class SendLocationMapListener implements OnMapStatusChangeListener{
	final SendLocationActivity activity;
	SendLocationMapListener(SendLocationActivity act){
		activity=act;
	}

	/**
	 * Only c reacts; a and b are left empty.
	 */
	@Override
	public void a(MapStatus mapstatus) {
	}
	
	@Override
	public void b(MapStatus mapstatus) {
	}
	
	@Override
	public void c(MapStatus mapstatus) {
		// Stores the screen point and converts it to a LatLng, which becomes the latitude and
		// longitude fields.
		activity.screenPoint = mapstatus.e;
		LatLng center = activity.baiduMap.c()
				.a(activity.screenPoint);
		activity.latitude = center.a;
		activity.longitude = center.b;
		activity.poiSearch
				.a(new ReverseGeoCodeOption()
						.a(center));
		// The progress bar is shown while the search just started is running.
		activity.progressBar.setVisibility(View.VISIBLE);
	}
}
