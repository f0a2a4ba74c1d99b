// Stand-in for the Baidu search SDK's GeoCoder. No geocoding service is reachable here: the answer
// to a reverse lookup is built from the query itself (its point, written out as the address; as its
// city the nearest of the few cities in CITIES, by their centres; no nearby places) and reaches the
// listener on the main thread, as the real one answers later.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Locale;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	/** A few cities with the latitude and longitude of their centres. */
	private static final Object[][] CITIES = { { "Beijing", 39.9042, 116.4074 }, { "Shanghai", 31.2304, 121.4737 },
			{ "Guangzhou", 23.1291, 113.2644 }, { "Shenzhen", 22.5431, 114.0579 }, { "Chengdu", 30.5728, 104.0668 },
			{ "Hangzhou", 30.2741, 120.1551 } };

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng point = option.location;
		if (point == null || listener == null)
			return false;
		final ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
		double nearest = Double.MAX_VALUE;
		for (Object[] city : CITIES) {
			double dy = point.latitude - (Double) city[1];
			double dx = (point.longitude - (Double) city[2]) * Math.cos(Math.toRadians(point.latitude));
			if (dx * dx + dy * dy < nearest) {
				nearest = dx * dx + dy * dy;
				detail.city = (String) city[0];
			}
		}
		final String address = String.format(Locale.US, "%.6f, %.6f", point.latitude, point.longitude);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetReverseGeoCodeResult(
							new ReverseGeoCodeResult(address, detail, point, new ArrayList<PoiInfo>()));
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
