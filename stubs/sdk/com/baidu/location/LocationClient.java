// Stand-in for the Baidu location SDK's LocationClient. No location service runs here: when started,
// and each time it is asked, it hands its registered listeners one fix at a fixed point of this
// machine's choosing (FIXED_LATITUDE, FIXED_LONGITUDE, the centre of Shanghai; not a real
// position), naming the city that point lies in (FIXED_CITY), on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	/** The fixed point this stand-in reports (chosen here, not measured). */
	public static final double FIXED_LATITUDE = 31.2304;
	public static final double FIXED_LONGITUDE = 121.4737;
	/** The city the fixed point lies in. */
	public static final String FIXED_CITY = "Shanghai";
	/** Baidu's code for a GPS fix. */
	private static final int TYPE_GPS_LOCATION = 61;

	private final Handler handler;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		handler = new Handler(Looper.getMainLooper());
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	/** Returns 0 when a fix is on its way, 1 when the client is not started. */
	public int requestLocation() {
		if (!started)
			return 1;
		deliver();
		return 0;
	}

	private void deliver() {
		final BDLocation location = new BDLocation(FIXED_LATITUDE, FIXED_LONGITUDE, 30.0f, TYPE_GPS_LOCATION, FIXED_CITY);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started)
					return;
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
					listener.onReceiveLocation(location);
			}
		});
	}
}
