package com.quavovo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.h_2;
import com.baidu.mapapi.map.MapView;

/*
 * 在地图上显示传入的位置及地址
 * */
public class LocationDetailActivity extends BaseActivity {
	MapView mapView = null;
	com.baidu.mapapi.map.a_2 baiduMap = null;
	
	private com.baidu.location.d_2 locationClient=null;
	private LocationDetailLocationListener locationListener=null;
	com.baidu.mapapi.a.a_2 centerLatLng = null;
	com.baidu.mapapi.a.a_2 targetLatLng = null;
	com.baidu.mapapi.map.ad marker;
	String address;
	
	private com.baidu.mapapi.map.p markerIcon;
	boolean isFirstLocate = true;
	boolean locationReady = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_detail);
		
		// readIntentExtras has to run before addMarker and showInfoWindow, because both read
		// targetLatLng and address. initViews has to run before initEvents, because initEvents
		// uses mapView and baiduMap.
		readIntentExtras();
		initViews();
		initEvents();
		addMarker();
		showInfoWindow();
	}
	
	private void readIntentExtras(){
		// Missing extras fall back to 0, which places the target at latitude 0, longitude 0.
		double latitude = getIntent().getDoubleExtra("latitude", 0);
		double longtitude = getIntent().getDoubleExtra("longitude", 0);
		address = getIntent().getStringExtra("address");
		
		targetLatLng = new com.baidu.mapapi.a.a_2(latitude, longtitude);
	}
	
	@Override
	protected void initViews() {
		mapView = (MapView) findViewById(R.id.location_detail_baidumap);
		baiduMap = mapView.getMap();

		com.baidu.mapapi.map.y u = com.baidu.mapapi.map.z.a(17.0F);
		baiduMap.a(u);
	}
	
	@Override
	protected void initEvents() {
		mapView.a(false);
		baiduMap.a(true);
		baiduMap.a(new com.baidu.mapapi.map.af(com.baidu.mapapi.map.ag.NORMAL, true, null));

		locationListener = new LocationDetailLocationListener(this);
		locationClient = new com.baidu.location.d_2(this);
		locationClient.b(locationListener);
		initLocationClient();

		locationClient.d();
		
		// This is read once, after the zoom set in initViews and before addMarker moves the map to
		// the target. turnBack always returns to this stored value.
		centerLatLng = baiduMap.b().b;
		
	}
	
	private void initLocationClient(){
		h_2 option = new h_2();
		option.a(com.baidu.location.j.Hight_Accuracy);
		option.a("bd09ll");
		option.a(2000);
		option.b("all");
		option.a(true);
		
		option.b(true);
		option.c(true);
		option.e(false);
		option.d(false);
		
		locationClient.a(option);
	}
	
	private void addMarker(){	
		markerIcon = com.baidu.mapapi.map.q.a(R.drawable.location_ic_recieve_position);
		com.baidu.mapapi.map.ae markerOption = new com.baidu.mapapi.map.ae()
			.a(targetLatLng)
			.a(markerIcon)
			.b(0)
			.b(false);
		marker = (com.baidu.mapapi.map.ad) baiduMap.a(markerOption);
		
		com.baidu.mapapi.map.y u = com.baidu.mapapi.map.z.a(targetLatLng);
		baiduMap.a(u);
	}
	
	/**
	 * Takes a View so it can be bound as a click handler. It moves the map back to centerLatLng.
	 */
	public void turnBack(View v){

		com.baidu.mapapi.map.y u = com.baidu.mapapi.map.z.a(centerLatLng);
		baiduMap.b(u);
	}

	private void showInfoWindow(){
		View view = View.inflate(this, R.layout.view_location_infowindow, null);
		TextView tvAddress = (TextView) view.findViewById(R.id.location_info_window_address);
		Button btnNavigate = (Button) view.findViewById(R.id.location_info_window_navigate);
		
		tvAddress.setText(address);
		btnNavigate.requestFocus();
		btnNavigate.setOnClickListener(new LocationDetailNavClickListener(this));
		
		com.baidu.mapapi.map.p bdDescriptor = com.baidu.mapapi.map.q.a(view);
		
		LocationDetailNavCallback listener = new LocationDetailNavCallback(this);
		// The info window is anchored at targetLatLng, the same point as the marker.
		com.baidu.mapapi.map.t infoWindow = new com.baidu.mapapi.map.t(bdDescriptor, targetLatLng, -50, listener);
		
		if (baiduMap != null && infoWindow != null) {
			baiduMap.a(infoWindow);
			baiduMap.a(new LocationDetailMarkerClickListener(this, infoWindow));
		}
	}
	
	@Override
	protected void onPause() {
		mapView.b();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mapView.c();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		baiduMap.a(false);
		locationClient.e();
		mapView.a();
		// mapView and baiduMap are cleared only after the calls above that still need them.
		mapView=null;
		baiduMap = null;
		markerIcon.c();
		super.onDestroy();
	}

}
