/*
 * Shows a Baidu map that follows the device's position and lets the user pick a place to send.
 * onCreate sets the layout, then initViews looks up the map, list and progress bar, and initEvents
 * sets up the map, starts a LocationClient that reports to locationListener, and creates a
 * GeoCoder whose results go to poiSearchListener. Every listener is built in a field initializer
 * and handed this activity, whose fields are package-private so they can be reached from the same
 * package. onPause, onResume and onDestroy pass the lifecycle on to the map view, and onDestroy
 * also stops locating and destroys the geocoder.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapView;
import com.quavovo.adapter.LocationListAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class SendLocationActivity extends BaseActivity {

	com.baidu.mapapi.map.BaiduMap baiduMap;
	MapView mapView;
	ProgressBar progressBar;

	double latitude;// 纬度
	double longitude;// 经度
	String address;// 地址
	/**
	 * Null means no position is known yet; turnBack does nothing while it is null.
	 */
	com.baidu.mapapi.model.LatLng latLng = null;

	private ListView poiListView;
	LocationListAdapter poiListAdapter;
	List<com.baidu.mapapi.search.core.PoiInfo> poiInfos;
	com.baidu.mapapi.search.core.PoiInfo selectedPoi;
	String keyword;

	// 定位相关
	private com.baidu.location.LocationClient locationClient = null;
	/**
	 * Field initializers run before onCreate, so this listener already exists when initEvents
	 * registers it.
	 */
	private SendLocationLocationListener locationListener = new SendLocationLocationListener(
			this);

	boolean firstLocate = true;
	Point screenPoint = null;

	// 百度地图POI检索
	com.baidu.mapapi.search.geocode.GeoCoder poiSearch = null;

	// 百度地图监听事件
	com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener mapStatusListener = new SendLocationMapListener(
			this);
	/**
	 * Like the listeners around it, this is created once per activity and attached to its view or
	 * map in initEvents.
	 */
	AdapterView.OnItemClickListener poiItemClickListener = new SendLocationItemClickListener(
			this);
	com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener poiSearchListener = new SendLocationSearchListener(
			this);
	com.baidu.mapapi.map.BaiduMap.OnMapClickListener mapClickListener = new SendLocationMapClickListener(
			this);
	com.baidu.mapapi.map.BaiduMap.OnMapTouchListener mapTouchListener = new SendLocationMapTouchListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_location);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		mapView = (MapView) findViewById(R.id.send_location_baidumap);
		poiListView = (ListView) findViewById(R.id.send_location_poi_list);
		progressBar = (ProgressBar) findViewById(R.id.send_location_progressBar);
	}

	@Override
	protected void initEvents() {
		// The adapter is built below with this list, so the list must exist first.
		poiInfos = new ArrayList<com.baidu.mapapi.search.core.PoiInfo>();

		mapView.showZoomControls(false);// 隐藏缩放控制器和缩放按钮
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		// Zoom level 17 is applied before the status-change listener is attached on the next line.
		com.baidu.mapapi.map.MapStatusUpdate update = com.baidu.mapapi.map.MapStatusUpdateFactory.zoomTo(17.0F);
		baiduMap.setMapStatus(update);
		baiduMap.setOnMapStatusChangeListener(mapStatusListener);

		// 创建定位客户端
		locationClient = new com.baidu.location.LocationClient(getApplicationContext());
		// The listener is registered before start() so that results produced once the client runs
		// reach it.
		locationClient.registerLocationListener(locationListener); // 注册定位监听
		// 设置定位参数
		startLocation();
		locationClient.start(); // 开始定位

		// 创建POI检索实例
		poiSearch = com.baidu.mapapi.search.geocode.GeoCoder.newInstance();
		poiSearch.setOnGetGeoCodeResultListener(poiSearchListener); // 设置POI检索监听者

		// 设置POI列表
		poiListAdapter = new LocationListAdapter(getLayoutInflater(), poiInfos);
		poiListView.setAdapter(poiListAdapter);
		poiListView.setTag(Integer.valueOf(317));
		poiListView.setOnItemClickListener(poiItemClickListener);

		// 默认选中第一行
		poiListAdapter.setSelectedPosition(0);
	}

	/** 设置定位参数 */
	private void startLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(com.baidu.location.LocationClientOption.LocationMode.Hight_Accuracy); // 精确模式
		option.setCoorType("bd09ll"); // 定位结果坐标类型
		option.setScanSpan(2000); // 设置发起定位请求的间隔时间为2000ms
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		option.setOpenGps(true);
		option.setFlagB(true);
		option.setFlagC(true);
		option.setFlagE(false);
		option.setFlagD(false);
		locationClient.setLocOption(option);
	}

	/**
	 * Takes a View so it can serve as a click handler. It recenters the map on the last known
	 * position, removes every overlay, and asks the geocoder to reverse-geocode that point; the
	 * result goes to poiSearchListener.
	 */
	public void turnBack(View v) {
		if (latLng == null) {
			return;
		}
		com.baidu.mapapi.map.MapStatusUpdate update = com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLng(latLng);
		baiduMap.animateMapStatus(update);// 定位到当前位置
		// This also removes any marker placed by onActivityResult.
		baiduMap.clear();// 清除所有图层（包括之前标记过的图层）
		poiSearch.reverseGeoCode(new com.baidu.mapapi.search.geocode.ReverseGeoCodeOption().location(latLng));
	}

	/** 显示定位结果 */
	final void showLocateResult(BDLocation location) {
		// Each listed code shows its own toast; 66 and 68 show the same text, and any code not
		// listed falls to default and shows nothing.
		switch (location.getLocType()) {
		case 61:
			CustomToast.makeText(getApplicationContext(), "定位结果描述：GPS定位结果",
					Toast.LENGTH_SHORT).show();
			break;
		case 161:
			CustomToast.makeText(getApplicationContext(), "定位结果描述：网络定位结果",
					Toast.LENGTH_SHORT).show();

			break;
		case 66:
			CustomToast.makeText(getApplicationContext(), "定位结果描述：离线定位成功结果",
					Toast.LENGTH_SHORT).show();
			break;
		case 167:
			CustomToast.makeText(getApplicationContext(),
					"定位结果描述：server定位失败，没有对应的位置信息", Toast.LENGTH_SHORT).show();
			break;
		case 63:
			CustomToast.makeText(getApplicationContext(), "定位结果描述：网络连接失败",
					Toast.LENGTH_SHORT).show();
			break;
		case 62:
			CustomToast.makeText(getApplicationContext(), "定位结果描述：无法定位结果",
					Toast.LENGTH_SHORT).show();
			break;
		case 65:
			CustomToast.makeText(getApplicationContext(), "定位结果描述：缓存定位结果",
					Toast.LENGTH_SHORT).show();
			break;
		case 68:
			CustomToast.makeText(getApplicationContext(), "定位结果描述：离线定位成功结果",
					Toast.LENGTH_SHORT).show();
			break;
		case 67:
			CustomToast.makeText(getApplicationContext(), "定位结果描述：离线定位失败结果",
					Toast.LENGTH_SHORT).show();
			break;
		case 0:
			CustomToast.makeText(getApplicationContext(), "定位结果描述：无效定位结果",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Each item gets a custom action view, and its click is handled by the listener set on
		// that view rather than through onOptionsItemSelected.
		MenuItem search = menu.add(Menu.NONE, Menu.FIRST,
				Menu.NONE, getString(R.string.search));
		View v = View.inflate(this,
				R.layout.actionview_with_dot_tips, null);
		ImageView imageView = (ImageView) v.findViewById(R.id.icon);
		imageView.setImageResource(R.drawable.actionbar_ic_search);
		v.setBackgroundResource(R.drawable.actionbar_menu_selector);
		v.setMinimumHeight(QuavovoApplication.actionbarHeight);
		v.setMinimumWidth(QuavovoApplication.actionbarWidth);
		v.setTag(Integer.valueOf(122));
		v.setOnClickListener(new SendLocationSearchClickListener(this));
		setActionViewAlways(search, v);
		
		// Same steps as the search item, with the send icon and listener.
		MenuItem send = menu.add(Menu.NONE, Menu.FIRST + 1,
				Menu.NONE, getString(R.string.send));
		v = View.inflate(this, R.layout.actionview_with_dot_tips,
				null);
		imageView = (ImageView) v.findViewById(R.id.icon);
		imageView.setImageResource(R.drawable.actionbar_ic_send_pisotion_normal);
		v.setBackgroundResource(R.drawable.actionbar_menu_selector);
		v.setMinimumHeight(QuavovoApplication.actionbarHeight);
		v.setMinimumWidth(QuavovoApplication.actionbarWidth);
		v.setTag(Integer.valueOf(311));
		v.setOnClickListener(new SendLocationSendClickListener(this));
		setActionViewAlways(send, v);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result with data and request code 1 is handled. A missing extra reads
		// as 0, so a result without coordinates puts the marker at latitude 0, longitude 0.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				if (requestCode == 1) {
					double latitude = data.getDoubleExtra("latitude", 0);
					double longtitude = data.getDoubleExtra("longitude", 0);
					com.baidu.mapapi.model.LatLng latLngDetail = new com.baidu.mapapi.model.LatLng(latitude, longtitude);// 设置中心点
					com.baidu.mapapi.map.BitmapDescriptor bd = com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.location_ic_recieve_position);// 图标
					// Clearing first leaves only the new marker on the map.
					baiduMap.clear();
					com.baidu.mapapi.map.MapStatusUpdate update = com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLng(latLngDetail);
					baiduMap.animateMapStatus(update);
					com.baidu.mapapi.map.MarkerOptions option = new com.baidu.mapapi.map.MarkerOptions().position(
							latLngDetail).icon(bd).anchor(0.5f, 0.5f);
					baiduMap.addOverlay(option);
				}
			}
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
		// Location updates stop and the geocoder is released before the map view is destroyed;
		// mapView is nulled afterwards, so any later use of it would throw.
		locationClient.stop(); // 停止定位
		baiduMap.setMyLocationEnabled(false);
		poiSearch.destroy();
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}
}
