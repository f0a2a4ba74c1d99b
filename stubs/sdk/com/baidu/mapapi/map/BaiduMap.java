// Stand-in for the Baidu map SDK's BaiduMap. No map engine runs here: it keeps the status (centre,
// zoom), the overlays, the info window and the own position the app sets, returns them, and tells
// the status listener when the status changes.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final MapView view;
	private LatLng target = new LatLng(0, 0);
	private float zoom = 12.0f;
	private boolean myLocationEnabled;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData myLocationData;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private InfoWindow infoWindow;
	private OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener statusChangeListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMapStatus(MapStatusUpdate update) {
		apply(update);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		apply(update);
	}

	/**
	 * Both setMapStatus and animateMapStatus land here, so the change is immediate and the start,
	 * change and finish callbacks all run before the call returns. Baidu's map instead reports
	 * these changes later, as it redraws.
	 */
	private void apply(MapStatusUpdate update) {
		if (statusChangeListener != null)
			statusChangeListener.onMapStatusChangeStart(getMapStatus());
		if (update.target != null)
			target = update.target;
		if (update.zoom != null)
			zoom = update.zoom;
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChange(getMapStatus());
			statusChangeListener.onMapStatusChangeFinish(getMapStatus());
		}
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public MapStatus getMapStatus() {
		return new MapStatus(target, new Point(view.getWidth() / 2, view.getHeight() / 2), zoom);
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	public void clear() {
		overlays.clear();
		infoWindow = null;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.build();
		overlays.add(overlay);
		return overlay;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	/**
	 * This listener is stored but never called, since this stub takes no taps, while Baidu's map
	 * calls it when a marker is tapped.
	 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
