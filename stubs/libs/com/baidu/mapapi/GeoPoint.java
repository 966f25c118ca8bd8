package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK (an outside map renderer, not rebuilt here): a geographic
 * point in integer microdegrees (degrees times 1,000,000), as the SDK's GeoPoint.
 */
public class GeoPoint {

	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
