package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.poi.PoiSearch;

/**
 * Stand-in for the Baidu search SDK's GeoCoder: a reverse geocode answers, on the main thread, with
 * the places handed PoiSearch.setPlaces that lie within 1000 m of the point (nearest first) and the
 * province and city of the nearest; none there: RESULT_NOT_FOUND.
 */
public class GeoCoder {
	private static final int RADIUS = 1000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, PoiSearch.near(option.location, RADIUS));
		handler.post(() -> {
			if (listener != null) {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
	}

	/** Releases the geocoder: answers still on their way reach no listener. */
	public void destroy() {
		listener = null;
	}
}
