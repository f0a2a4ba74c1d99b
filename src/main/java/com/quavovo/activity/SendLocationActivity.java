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
import com.baidu.location.h_2;
import com.baidu.mapapi.map.MapView;
import com.quavovo.adapter.LocationListAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Map screen that follows the device's position, lists nearby POIs and offers search and send as
 * menu action views.
 */
public class SendLocationActivity extends BaseActivity {

	com.baidu.mapapi.map.a_2 baiduMap;
	MapView mapView;
	ProgressBar progressBar;

	double latitude;// 纬度
	double longitude;// 经度
	String address;// 地址
	com.baidu.mapapi.a.a_2 latLng = null;

	private ListView poiListView;
	LocationListAdapter poiListAdapter;
	List<com.baidu.mapapi.b.a.b_2> poiInfos;
	com.baidu.mapapi.b.a.b_2 selectedPoi;
	String keyword;

	// 定位相关
	private com.baidu.location.d_2 locationClient = null;
	/**
	 * Listeners are built at construction and hold this activity; they are only attached in
	 * initEvents.
	 */
	private SendLocationLocationListener locationListener = new SendLocationLocationListener(
			this);

	boolean firstLocate = true;
	Point screenPoint = null;

	// 百度地图POI检索
	com.baidu.mapapi.b.b.b_2 poiSearch = null;

	// 百度地图监听事件
	com.baidu.mapapi.map.h mapStatusListener = new SendLocationMapListener(
			this);
	AdapterView.OnItemClickListener poiItemClickListener = new SendLocationItemClickListener(
			this);
	com.baidu.mapapi.b.b.e poiSearchListener = new SendLocationSearchListener(
			this);
	com.baidu.mapapi.map.c_2 mapClickListener = new SendLocationMapClickListener(
			this);
	com.baidu.mapapi.map.i mapTouchListener = new SendLocationMapTouchListener(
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
		poiInfos = new ArrayList<com.baidu.mapapi.b.a.b_2>();

		mapView.a(false);// 隐藏缩放控制器和缩放按钮
		baiduMap = mapView.getMap();
		baiduMap.a(true);
		com.baidu.mapapi.map.y update = com.baidu.mapapi.map.z.a(17.0F);
		baiduMap.a(update);
		baiduMap.a(mapStatusListener);

		// 创建定位客户端
		locationClient = new com.baidu.location.d_2(getApplicationContext());
		// The listener and options are set before the client starts, so the first result arrives
		// with these settings.
		locationClient.b(locationListener); // 注册定位监听
		// 设置定位参数
		startLocation();
		locationClient.d(); // 开始定位

		// 创建POI检索实例
		poiSearch = com.baidu.mapapi.b.b.b_2.a();
		poiSearch.a(poiSearchListener); // 设置POI检索监听者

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
		h_2 option = new h_2();
		option.a(com.baidu.location.j.Hight_Accuracy); // 精确模式
		option.a("bd09ll"); // 定位结果坐标类型
		option.a(2000); // 设置发起定位请求的间隔时间为2000ms
		option.b("all"); // 返回的定位结果包含地址信息
		option.a(true);
		option.b(true);
		option.c(true);
		option.e(false);
		option.d(false);
		locationClient.a(option);
	}

	/**
	 * latLng starts as null and is only usable once a location fix has set it.
	 */
	public void turnBack(View v) {
		com.baidu.mapapi.map.y update = com.baidu.mapapi.map.z.a(latLng);
		baiduMap.b(update);// 定位到当前位置
		// Overlays are cleared before the new search so old markers do not mix with the new
		// results.
		baiduMap.a();// 清除所有图层（包括之前标记过的图层）
		poiSearch.a(new com.baidu.mapapi.b.b.f().a(latLng));
	}

	/** 显示定位结果 */
	final void showLocateResult(BDLocation location) {
		// Each listed code shows its description as a short toast; 66 and 68 share a message, and
		// any other code shows nothing.
		switch (location.f()) {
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
		// Search uses item id FIRST and send uses FIRST + 1.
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
		if (resultCode == RESULT_OK) {
			if (data != null) {
				if (requestCode == 1) {
					// Missing extras default to 0, so an empty result puts the marker at latitude
					// 0, longitude 0.
					double latitude = data.getDoubleExtra("latitude", 0);
					double longtitude = data.getDoubleExtra("longitude", 0);
					com.baidu.mapapi.a.a_2 latLngDetail = new com.baidu.mapapi.a.a_2(latitude, longtitude);// 设置中心点
					com.baidu.mapapi.map.p bd = com.baidu.mapapi.map.q.a(R.drawable.location_ic_recieve_position);// 图标
					// Clearing first keeps only one marker on the map.
					baiduMap.a();
					com.baidu.mapapi.map.y update = com.baidu.mapapi.map.z.a(latLngDetail);
					baiduMap.b(update);
					com.baidu.mapapi.map.ae option = new com.baidu.mapapi.map.ae().a(
							latLngDetail).a(bd).a(0.5f, 0.5f);
					baiduMap.a(option);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		// The map view is paused and resumed together with the activity.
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
		// Location updates stop before the map is destroyed below, so no later fix reaches a
		// destroyed map.
		locationClient.e(); // 停止定位
		baiduMap.a(false);
		poiSearch.b();
		mapView.a();
		mapView = null;
		super.onDestroy();
	}
}
