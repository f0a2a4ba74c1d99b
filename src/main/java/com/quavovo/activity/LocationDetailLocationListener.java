package com.quavovo.activity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.ah;
import com.baidu.mapapi.map.ai;
import com.baidu.mapapi.map.y;
import com.baidu.mapapi.map.z;

public class LocationDetailLocationListener implements com.baidu.location.a_2 {
    final LocationDetailActivity activity;

    public LocationDetailLocationListener( LocationDetailActivity act )
    {
        this.activity = act;
    }

	@Override
	public void a( BDLocation location ) {
        // Fixes are dropped when null or when the map view is null.
        if (location == null || activity.mapView == null) {
            return;
        }

    	ah data = new ai()
        .b(location.d())
        .a(0.0F)
        .a(location.b())
        .b(location.c()).a(); 
        activity.baiduMap.a(data);
        activity.centerLatLng = new com.baidu.mapapi.a.a_2(location.b(), location.c());
        // The targetLatLng update is applied only on the first fix; later fixes just refresh
        // centerLatLng.
        if (activity.isFirstLocate) {
        	activity.isFirstLocate = false;
            y update = z.a( activity.targetLatLng );
            activity.baiduMap.b ( update );
        }
	}
}
