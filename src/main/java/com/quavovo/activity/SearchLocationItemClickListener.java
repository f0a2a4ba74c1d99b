/*
 * Returns the tapped place to the caller. It starts a detail search for the place's uid, then
 * finishes with RESULT_OK, putting the place's latitude and longitude in the latitude and
 * longitude extras.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;

class SearchLocationItemClickListener implements AdapterView.OnItemClickListener{
	final SearchLocationActivity activity;
	SearchLocationItemClickListener(SearchLocationActivity act){
		activity=act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes poiResults, and every entry must be a PoiInfo.
		PoiInfo info = activity.poiResults.get(position);
		activity.poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(info.uid));
		Intent intent = new Intent();
		intent.putExtra("latitude", info.location.latitude);
		intent.putExtra("longitude", info.location.longitude);
		activity.setResult(Activity.RESULT_OK, intent);
		// finish comes after setResult so the caller receives the intent carrying the coordinates.
		activity.finish();
	}
}
