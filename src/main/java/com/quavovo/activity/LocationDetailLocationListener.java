/*
 * Receives location fixes from the Baidu location SDK for LocationDetailActivity. Each fix is
 * shown as the user's position on the map and stored as centerLatLng. On the first fix only, the
 * map animates to the activity's targetLatLng, not to the fix itself.
 */
package com.quavovo.activity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.MyLocationData.Builder;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

public class LocationDetailLocationListener implements com.baidu.location.BDLocationListener {
    final LocationDetailActivity activity;

    public LocationDetailLocationListener( LocationDetailActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onReceiveLocation( BDLocation location ) {
        // A fix with no location, or one that arrives while mapView is null, is dropped before any
        // map call.
        if (location == null || activity.mapView == null) {
            return;
        }

    	// Direction is fixed at 0, and the accuracy circle uses the fix's radius.
    	MyLocationData data = new Builder()
        .accuracy(location.getRadius())
        .direction(0.0F)
        .latitude(location.getLatitude())
        .longitude(location.getLongitude()).build(); 
        activity.baiduMap.setMyLocationData(data);
        activity.centerLatLng = new com.baidu.mapapi.model.LatLng(location.getLatitude(), location.getLongitude());
        // The flag is cleared before animating, so later fixes only update the location indicator
        // and leave the camera where the user put it.
        if (activity.isFirstLocate) {
        	activity.isFirstLocate = false;
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng( activity.targetLatLng );
            activity.baiduMap.animateMapStatus ( update );
        }
	}
}
