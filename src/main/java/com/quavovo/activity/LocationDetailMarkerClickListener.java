/*
 * Toggles an info window when LocationDetailActivity's marker is tapped. With locationReady true
 * it shows the window, otherwise it hides it. It then flips the flag, so the next tap does the
 * opposite.
 */
package com.quavovo.activity;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.InfoWindow;

class LocationDetailMarkerClickListener implements OnMarkerClickListener {
    final LocationDetailActivity activity;
    private final InfoWindow overlay;

    LocationDetailMarkerClickListener( LocationDetailActivity act, InfoWindow overlay )
    {
        this.activity = act;
        this.overlay = overlay;
    }

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker == activity.marker) {
			if (activity.locationReady){
				activity.baiduMap.showInfoWindow(overlay);
			}else {
				activity.baiduMap.hideInfoWindow();
			}
			activity.locationReady = !activity.locationReady;
		}
		// Reports every marker click as handled, including clicks on other markers.
		return true;
	}
}
