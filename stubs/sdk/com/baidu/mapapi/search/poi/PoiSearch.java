// Stand-in for the Baidu search SDK's PoiSearch. No place search service is reachable here: a city
// search answers with one place built from the query (named by the keyword, in the city, at the
// fixed point LocationClient reports) on its first page, and a detail search answers with a place
// this search has returned. Answers reach the listener on the main thread, as the real ones come later.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, PoiInfo> found = new HashMap<String, PoiInfo>();
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		if (option.keyword == null || listener == null)
			return false;
		final List<PoiInfo> pois = new ArrayList<PoiInfo>();
		if (option.pageNum == 0) {
			PoiInfo poi = new PoiInfo();
			poi.name = option.keyword;
			poi.address = option.city == null ? "" : option.city;
			poi.uid = poi.address + "/" + poi.name;
			poi.location = new LatLng(LocationClient.FIXED_LATITUDE, LocationClient.FIXED_LONGITUDE);
			found.put(poi.uid, poi);
			pois.add(poi);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetPoiResult(new PoiResult(pois));
			}
		});
		return true;
	}

	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		if (listener == null)
			return false;
		PoiInfo poi = found.get(option.uid);
		final PoiDetailResult result = poi == null ? new PoiDetailResult(null, null)
				: new PoiDetailResult(poi.name, poi.address);
		if (poi == null)
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetPoiDetailResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
