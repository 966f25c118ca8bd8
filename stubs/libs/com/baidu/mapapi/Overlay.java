package com.baidu.mapapi;

import android.graphics.Canvas;

/**
 * Stand-in for the Baidu map SDK (an outside map renderer, not rebuilt here): something drawn
 * on top of a map view. Subclasses draw in draw(...), using mapView.getProjection() to place
 * geographic points.
 */
public abstract class Overlay {

	public Overlay() {
	}

	/**
	 * Draws this overlay; called once with shadow true and once with shadow false per frame.
	 */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
