// Stand-in for the Baidu location SDK's BDLocation: one position fix.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final int locType;
	private final String city;

	/**
	 * Only this package-private constructor sets a fix, while Baidu's BDLocation also has public
	 * setters.
	 */
	BDLocation(double latitude, double longitude, float radius, int locType, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.locType = locType;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public int getLocType() {
		return locType;
	}

	public String getCity() {
		return city;
	}
}
