/*
 * Location callback for the send-location screen that updates the map's own-position marker and
 * stores the fix on the activity. Every fix refreshes the marker data, screenPoint and latLng.
 * Only the first fix, guarded by firstLocate, also stores the city as the search keyword, shows
 * the result, animates the map to the position and starts a reverse geocode of it. A fix is
 * skipped while the location or the activity's map view is null.
 */
package com.quavovo.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.MyLocationData.Builder;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class SendLocationLocationListener implements BDLocationListener {
	final SendLocationActivity activity;

	SendLocationLocationListener( SendLocationActivity activity){
		this.activity = activity;
	}

	public void onReceiveLocation(BDLocation location) {
		if ((location == null) || (activity.mapView == null))
			return;

		MyLocationData mapStatus = new Builder().accuracy(location.getRadius()).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
		activity.baiduMap.setMyLocationData(mapStatus);

		MyLocationConfiguration locationConfig = new MyLocationConfiguration(LocationMode.NORMAL, true, null);
		activity.baiduMap.setMyLocationConfigeration(locationConfig);

		// targetScreen is the screen point under the map's centre target; the touch listener later
		// converts it back into coordinates.
		activity.screenPoint = activity.baiduMap.getMapStatus().targetScreen;
		activity.latLng = new com.baidu.mapapi.model.LatLng(location.getLatitude(), location.getLongitude());
		if (activity.firstLocate) {
			activity.firstLocate = false;
			activity.keyword = location.getCity();
			activity.showLocateResult(location);

			MapStatusUpdate statusUpdate;
			statusUpdate = MapStatusUpdateFactory.newLatLng(activity.latLng);
			activity.baiduMap.animateMapStatus(statusUpdate);
			activity.poiSearch.reverseGeoCode(new com.baidu.mapapi.search.geocode.ReverseGeoCodeOption().location(activity.latLng));
		}
	}
}
