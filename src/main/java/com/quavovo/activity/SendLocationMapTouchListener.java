/*
 * Map touch handler that reverse-geocodes the point under the map's target when a drag ends. Down
 * and move refresh screenPoint from the map status, while up or cancel converts it to coordinates,
 * starts the lookup and shows the progress bar.
 */
package com.quavovo.activity;

import android.view.MotionEvent;
import android.view.View;

class SendLocationMapTouchListener implements com.baidu.mapapi.map.BaiduMap.OnMapTouchListener {
	final SendLocationActivity activity;

	SendLocationMapTouchListener( SendLocationActivity activity){
		this.activity = activity;
	}

	public void onTouch(MotionEvent event) {
		// 1, 3, 0 and 2 are MotionEvent's ACTION_UP, ACTION_CANCEL, ACTION_DOWN and ACTION_MOVE.
		// Case 0 has no break, so it also runs the move branch.
		switch (event.getAction()) {
		case 1:
		case 3:
			System.out.println("--------ACTION_UP");
			if (activity.screenPoint != null) {
				com.baidu.mapapi.model.LatLng geoPoint = activity.baiduMap.getProjection().fromScreenLocation(activity.screenPoint);
				System.out.println("----" + activity.screenPoint.x);
				System.out.println("----" + activity.screenPoint.y);
				System.out.println("----" + geoPoint.latitude);
				System.out.println("----" + geoPoint.longitude);
				activity.poiSearch.reverseGeoCode(new com.baidu.mapapi.search.geocode.ReverseGeoCodeOption().location(geoPoint));
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case 0:
			System.out.println("--------ACTION_DOWN");
		case 2:
			System.out.println("--------ACTION_MOVE");
			activity.screenPoint = activity.baiduMap.getMapStatus().targetScreen;
			System.out.println("----" + activity.screenPoint.x);
			System.out.println("----" + activity.screenPoint.y);
			break;
		}
	}
}
