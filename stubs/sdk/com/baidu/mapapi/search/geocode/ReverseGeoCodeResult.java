// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
	private final String address;
	private final AddressComponent addressDetail;
	private final LatLng location;
	private final List<PoiInfo> poiList;

	ReverseGeoCodeResult(String address, AddressComponent addressDetail, LatLng location, List<PoiInfo> poiList) {
		this.address = address;
		this.addressDetail = addressDetail;
		this.location = location;
		this.poiList = poiList;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public LatLng getLocation() {
		return location;
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}

	/**
	 * Only city is carried here, while Baidu's AddressComponent also has province, district,
	 * street and streetNumber.
	 */
	public static class AddressComponent {
		public String city;
	}
}
