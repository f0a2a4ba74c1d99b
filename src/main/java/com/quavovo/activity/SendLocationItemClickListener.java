/*
 * Shows the tapped place on the map: removes all overlays, animates the map centre to the item's
 * location and puts a marker there.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

class SendLocationItemClickListener implements AdapterView.OnItemClickListener{
	final SendLocationActivity activity;
	SendLocationItemClickListener(SendLocationActivity act){
		activity=act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.poiListAdapter.setSelectedPosition(0);
		BitmapDescriptor bd = BitmapDescriptorFactory
				.fromResource(R.drawable.location_ic_recieve_position);
		// Clearing first means only one marker is left on the map after each tap.
		activity.baiduMap.clear();
		PoiInfo info = (PoiInfo) activity.poiListAdapter.getItem(position);
		LatLng ll = info.location;
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		activity.baiduMap.animateMapStatus(u);
		// Anchor 0.5, 0.5 places the centre of the icon on the location.
		MarkerOptions ooMarker = new MarkerOptions()
				.position(ll)
				.icon(bd)
				.anchor(0.5f, 0.5f);
		activity.baiduMap.addOverlay(ooMarker);
	}
}
