/*
 * Keeps one app-wide GPS listener in static state: startGpsTrace registers it and stores each new
 * fix, and stopGpsTrace unregisters and clears it so a later start can register again. Both
 * methods are synchronized on the class, so concurrent calls cannot register twice.
 */
package cn.welravia.sqxxh.gridinfo.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * GPS tracing of the logged-in user: while it runs, the newest fix is kept.
 */
public class GpsUtil {

	private static final long INTERVAL_MS = 60 * 1000;

	private static LocationListener listener;

	private static Location lastLocation;

	public static synchronized void startGpsTrace(Activity activity) {
		// While tracing is already on, a second start registers nothing.
		if (listener != null) {
			return;
		}
		listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				lastLocation = location;
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		try {
			// A minimum distance of 0 leaves the one-minute minimum interval as the only throttle.
			locationManager(activity).requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVAL_MS, 0, listener);
		} catch (SecurityException e) {
			// Without location permission the listener is dropped, so tracing stays off and a
			// later start can try again.
			listener = null;
		}
	}

	public static synchronized void stopGpsTrace(Activity activity) {
		if (listener != null) {
			locationManager(activity).removeUpdates(listener);
			listener = null;
		}
	}

	private static LocationManager locationManager(Activity activity) {
		return (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}
}
