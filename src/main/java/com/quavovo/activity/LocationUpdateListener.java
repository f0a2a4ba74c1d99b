package com.quavovo.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.a_2;
import com.baidu.mapapi.map.af;
import com.baidu.mapapi.map.ag;
import com.baidu.mapapi.map.ah;
import com.baidu.mapapi.map.ai;
import com.baidu.mapapi.map.y;
import com.baidu.mapapi.map.z;

class LocationUpdateListener implements a_2 {
	final SendLocationActivity activity;

	LocationUpdateListener( SendLocationActivity activity){
		this.activity = activity;
	}

	public void a(BDLocation location) {
		// Fixes that arrive after the map view is gone are dropped.
		if ((location == null) || (activity.mapView == null))
			return;

		ah mapStatus = new ai().b(location.d()).a(location.b()).b(location.c()).a();
		activity.baiduMap.a(mapStatus);

		af locationConfig = new af(ag.NORMAL, true, null);
		activity.baiduMap.a(locationConfig);

		// Every fix refreshes the tracked point and latLng.
		activity.screenPoint = activity.baiduMap.b().e;
		activity.latLng = new com.baidu.mapapi.a.a_2(location.b(), location.c());
		// Only the first fix sets the keyword, shows the result, moves the map and starts a
		// search. Later fixes leave the user's panning alone.
		if (activity.firstLocate) {
			activity.firstLocate = false;
			activity.keyword = location.j();
			activity.showLocateResult(location);

			y statusUpdate;
			statusUpdate = z.a(activity.latLng);
			activity.baiduMap.b(statusUpdate);
			activity.poiSearch.a(new com.baidu.mapapi.b.b.f().a(activity.latLng));
		}
	}
}
