/*
 * Turns a reverse geocode result into the place list: a current-location entry first, then any
 * nearby places. It also updates the activity's coordinates, address and the city kept in keyword.
 */
package com.quavovo.activity;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class SendLocationSearchListener implements OnGetGeoCoderResultListener{
	final SendLocationActivity activity;
	SendLocationSearchListener(SendLocationActivity act){
		activity=act;
	}
	
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null or failed result hides the progress bar and returns early, and the list stays as it was.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			activity.progressBar.setVisibility(View.GONE);
			return;
		}

		// the current position is listed first, followed by the nearby places
		activity.selectedPoi = new PoiInfo();
		activity.selectedPoi.name = activity
				.getString(R.string.send_location_current);
		activity.selectedPoi.address = result.getAddress();
		activity.selectedPoi.location = result.getLocation();
		// Clearing before adding replaces the old list; a result with three nearby places gives
		// four entries.
		activity.poiInfos.clear();
		activity.poiInfos.add(activity.selectedPoi);
		activity.keyword = result.getAddressDetail().city;
		// A missing place list still leaves the current-location entry, so a successful result
		// never empties the list.
		if (result.getPoiList() != null)
			activity.poiInfos.addAll(result.getPoiList());
		activity.latitude = result.getLocation().latitude;
		activity.longitude = result.getLocation().longitude;
		activity.address = result.getAddress();
		// The adapter is notified only after poiInfos has been rebuilt completely.
		activity.poiListAdapter.notifyDataSetChanged();
		activity.progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if(result != null && result.error != SearchResult.ERRORNO.NO_ERROR){
			
		}
	}
}
