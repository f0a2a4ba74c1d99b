/*
 * Map click handler: a click on the map only prints a trace line, and a click on a map POI returns
 * false without doing anything.
 */
package com.quavovo.activity;

import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class SendLocationMapClickListener implements OnMapClickListener{
	final SendLocationActivity activity;
	SendLocationMapClickListener(SendLocationActivity act){
		activity=act;
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}
	
	@Override
	public void onMapClick(LatLng point) {
		System.out.println("--------onMapClick");
	}
}
