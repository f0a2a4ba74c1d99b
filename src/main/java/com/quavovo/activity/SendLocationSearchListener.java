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
	public void a(ReverseGeoCodeResult result) {
		// A null or failed result returns early, and the list and progress bar stay as they were.
		if (result == null
				|| result.a != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}

		// the current position is listed first, followed by the nearby places
		activity.selectedPoi = new PoiInfo();
		activity.selectedPoi.a = activity
				.getString(R.string.send_location_current);
		activity.selectedPoi.c = result.a();
		activity.selectedPoi.h = result.c();
		// The list is cleared first so repeated results do not pile up. The current position is
		// always row 0.
		activity.poiInfos.clear();
		activity.poiInfos.add(activity.selectedPoi);
		activity.keyword = result.b().d;
		// With no nearby list, only the current-position row is shown.
		if (result.d() != null)
			activity.poiInfos.addAll(result.d());
		activity.latitude = result.c().a;
		activity.longitude = result.c().b;
		activity.address = result.a();
		activity.poiListAdapter.notifyDataSetChanged();
		activity.progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void a(GeoCodeResult arg0) {
		// A forward geocode result has no effect.
		if(arg0 != null && arg0.a != SearchResult.ERRORNO.NO_ERROR){
			
		}
	}
}
