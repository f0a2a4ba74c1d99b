package com.quavovo.activity;

import com.baidu.mapapi.map.ad;
import com.baidu.mapapi.map.j;
import com.baidu.mapapi.map.t;

class LocationDetailMarkerClickListener implements j {
    final LocationDetailActivity activity;
    private final t overlay;

    LocationDetailMarkerClickListener( LocationDetailActivity act, t overlay )
    {
        this.activity = act;
        this.overlay = overlay;
    }

	@Override
	public boolean a(ad marker) {
		// Only the activity's own marker toggles; each tap flips locationReady, alternating the
		// two map calls. Always returns true.
		if (marker == activity.marker) {
			if (activity.locationReady){
				activity.baiduMap.a(overlay);
			}else {
				activity.baiduMap.e();
			}
			activity.locationReady = !activity.locationReady;
		}
		return true;
	}
}
