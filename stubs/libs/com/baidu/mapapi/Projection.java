package com.baidu.mapapi;

import android.graphics.Point;

/**
 * Stand-in for the Baidu map SDK (an outside map renderer, not rebuilt here): converts a
 * geographic point to screen pixels of the map view that handed it out.
 */
public interface Projection {

	/**
	 * @param in
	 *            the point to convert
	 * @param out
	 *            a Point to fill, or null for a new one
	 * @return the pixel position of in, relative to the map view's top-left corner
	 */
	Point toPixels(GeoPoint in, Point out);
}
