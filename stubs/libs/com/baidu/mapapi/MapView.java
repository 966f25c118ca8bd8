package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Stand-in for the Baidu map SDK (an outside map renderer, not rebuilt here). It draws no map
 * tiles; it only offers what the app calls: getProjection(), a spherical-Mercator projection at
 * the SDK's default view (centre 39.915N 116.404E, zoom level 12) around the middle of the view.
 */
public class MapView extends ViewGroup {

	private static final int TILE_SIZE = 256;
	private static final int DEFAULT_ZOOM = 12;
	private static final GeoPoint DEFAULT_CENTER = new GeoPoint(39915000, 116404000);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Projection getProjection() {
		return new Projection() {
			@Override
			public Point toPixels(GeoPoint in, Point out) {
				// This stub's projection always uses the fixed default centre and zoom; the SDK's
				// projection follows the map's current centre and zoom.
				double scale = TILE_SIZE * Math.pow(2, DEFAULT_ZOOM);
				double x = worldX(in, scale) - worldX(DEFAULT_CENTER, scale) + getWidth() / 2.0;
				double y = worldY(in, scale) - worldY(DEFAULT_CENTER, scale) + getHeight() / 2.0;
				Point p = out != null ? out : new Point();
				p.set((int) Math.round(x), (int) Math.round(y));
				return p;
			}
		};
	}

	private static double worldX(GeoPoint p, double scale) {
		return (p.getLongitudeE6() / 1E6 + 180) / 360 * scale;
	}

	private static double worldY(GeoPoint p, double scale) {
		double sin = Math.sin(Math.toRadians(p.getLatitudeE6() / 1E6));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, r - l, b - t);
		}
	}
}
