/*
 * Shows one target point, passed in the launching intent, on a map with a marker and an info
 * window holding its address and a navigate button, while a location client draws the device
 * position on the same map. onCreate fixes the order: the intent is read first because addMarker
 * and showInfoWindow use targetLatLng and address, and initViews must run before initEvents
 * because later steps use baiduMap. turnBack returns the camera to the center captured before the
 * marker recentered it. The lifecycle overrides forward pause, resume and destroy to the MapView.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapView;

/*
 * 在地图上显示传入的位置及地址
 * */
public class LocationDetailActivity extends BaseActivity {
	MapView mapView = null;
	com.baidu.mapapi.map.BaiduMap baiduMap = null;
	
	private com.baidu.location.LocationClient locationClient=null;
	private LocationDetailLocationListener locationListener=null;
	com.baidu.mapapi.model.LatLng centerLatLng = null;
	com.baidu.mapapi.model.LatLng targetLatLng = null;
	com.baidu.mapapi.map.Marker marker;
	String address;
	
	private com.baidu.mapapi.map.BitmapDescriptor markerIcon;
	boolean isFirstLocate = true;
	boolean locationReady = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_detail);
		
		readIntentExtras();
		initViews();
		initEvents();
		addMarker();
		showInfoWindow();
	}
	
	private void readIntentExtras(){
		// Missing extras fall back to 0, so an intent without coordinates puts the target at
		// latitude 0, longitude 0.
		double latitude = getIntent().getDoubleExtra("latitude", 0);
		double longtitude = getIntent().getDoubleExtra("longitude", 0);
		address = getIntent().getStringExtra("address");
		
		targetLatLng = new com.baidu.mapapi.model.LatLng(latitude, longtitude);
	}
	
	@Override
	protected void initViews() {
		mapView = (MapView) findViewById(R.id.location_detail_baidumap);
		baiduMap = mapView.getMap();

		// Zoom is set before any recentering, so the later newLatLng update in addMarker keeps
		// level 17 and only moves the center.
		com.baidu.mapapi.map.MapStatusUpdate u = com.baidu.mapapi.map.MapStatusUpdateFactory.zoomTo(17.0F);
		baiduMap.setMapStatus(u);
	}
	
	@Override
	protected void initEvents() {
		mapView.showZoomControls(false);
		baiduMap.setMyLocationEnabled(true);
		// Normal mode draws the device position without moving the camera, so location updates
		// never pull the view away from the target; null keeps the default position icon.
		baiduMap.setMyLocationConfigeration(new com.baidu.mapapi.map.MyLocationConfiguration(com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL, true, null));

		locationListener = new LocationDetailLocationListener(this);
		locationClient = new com.baidu.location.LocationClient(this);
		// The listener and the options are applied before start, so the first fix already uses
		// them.
		locationClient.registerLocationListener(locationListener);
		initLocationClient();

		locationClient.start();
		
		// Captured after zoomTo but before addMarker recenters on the target, so this holds the
		// map's initial center, which turnBack animates back to.
		centerLatLng = baiduMap.getMapStatus().target;
		
	}
	
	private void initLocationClient(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(com.baidu.location.LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// Asks for a new fix every 2000 ms until onDestroy stops the client.
		option.setScanSpan(2000);
		option.setAddrType("all");
		option.setOpenGps(true);
		
		option.setFlagB(true);
		option.setFlagC(true);
		option.setFlagE(false);
		option.setFlagD(false);
		
		locationClient.setLocOption(option);
	}
	
	private void addMarker(){	
		markerIcon = com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.location_ic_recieve_position);
		com.baidu.mapapi.map.MarkerOptions markerOption = new com.baidu.mapapi.map.MarkerOptions()
			.position(targetLatLng)
			.icon(markerIcon)
			.zIndex(0)
			.draggable(false);
		// markerIcon is kept in a field so onDestroy can recycle the bitmap.
		marker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(markerOption);
		
		com.baidu.mapapi.map.MapStatusUpdate u = com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLng(targetLatLng);
		baiduMap.setMapStatus(u);
	}
	
	public void turnBack(View v){

		com.baidu.mapapi.map.MapStatusUpdate u = com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLng(centerLatLng);
		baiduMap.animateMapStatus(u);
	}

	private void showInfoWindow(){
		View view = View.inflate(this, R.layout.view_location_infowindow, null);
		TextView tvAddress = (TextView) view.findViewById(R.id.location_info_window_address);
		Button btnNavigate = (Button) view.findViewById(R.id.location_info_window_navigate);
		
		tvAddress.setText(address);
		btnNavigate.requestFocus();
		btnNavigate.setOnClickListener(new LocationDetailNavClickListener(this));
		
		// The inflated view is rendered into a bitmap, so the window on the map is a static image
		// and its taps arrive through the listener given to the InfoWindow.
		com.baidu.mapapi.map.BitmapDescriptor bdDescriptor = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(view);
		
		LocationDetailNavCallback listener = new LocationDetailNavCallback(this);
		// -50 is the vertical pixel offset, lifting the window above the target point so it does
		// not sit on the marker.
		com.baidu.mapapi.map.InfoWindow infoWindow = new com.baidu.mapapi.map.InfoWindow(bdDescriptor, targetLatLng, -50, listener);
		
		if (baiduMap != null && infoWindow != null) {
			baiduMap.showInfoWindow(infoWindow);
			baiduMap.setOnMarkerClickListener(new LocationDetailMarkerClickListener(this, infoWindow));
		}
	}
	
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Location drawing and updates stop before the MapView is destroyed; the fields are then
		// nulled and the marker bitmap released.
		baiduMap.setMyLocationEnabled(false);
		locationClient.stop();
		mapView.onDestroy();
		mapView=null;
		baiduMap = null;
		markerIcon.recycle();
		super.onDestroy();
	}

}
