// Stand-in for the Baidu map SDK's Projection: turns a point of the map view into a LatLng, from
// the map's centre and zoom (Web Mercator scale of 256 pixels for the world at zoom 0).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	public LatLng fromScreenLocation(Point point) {
		MapStatus status = map.getMapStatus();
		double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, status.zoom));
		double dx = point.x - status.targetScreen.x;
		double dy = point.y - status.targetScreen.y;
		double latitude = status.target.latitude - dy * degreesPerPixel * Math.cos(Math.toRadians(status.target.latitude));
		return new LatLng(Math.max(-85, Math.min(85, latitude)), status.target.longitude + dx * degreesPerPixel);
	}
}
