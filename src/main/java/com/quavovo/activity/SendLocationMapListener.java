/*
 * When a pan or zoom finishes, projects the status's target screen point back to coordinates and
 * stores them as the activity's latitude and longitude. It then starts a reverse geocode on
 * poiSearch and shows the progress bar.
 */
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
	 * Only onMapStatusChangeFinish reacts; onMapStatusChangeStart and onMapStatusChange are left empty.
	 */
	@Override
	public void onMapStatusChangeStart(MapStatus mapstatus) {
	}
	
	@Override
	public void onMapStatusChange(MapStatus mapstatus) {
	}
	
	@Override
	public void onMapStatusChangeFinish(MapStatus mapstatus) {
		// screenPoint is stored on the activity before it is projected, so the activity holds the
		// same point that was geocoded.
		activity.screenPoint = mapstatus.targetScreen;
		LatLng center = activity.baiduMap.getProjection()
				.fromScreenLocation(activity.screenPoint);
		activity.latitude = center.latitude;
		activity.longitude = center.longitude;
		activity.poiSearch
				.reverseGeoCode(new ReverseGeoCodeOption()
						.location(center));
		// The bar is shown after the request is sent; SendLocationSearchListener hides it on both
		// success and failure.
		activity.progressBar.setVisibility(View.VISIBLE);
	}
}
