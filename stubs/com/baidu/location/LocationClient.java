package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (a device): start() reports, on the main
 * thread, the fix that a run or a test handed setLocation to every registered listener, or a failed
 * fix (0, 0, no city) when none was handed; with a scan span of 1000 ms or more it reports again
 * every span until stop().
 */
public class LocationClient {
	private static BDLocation fix;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int scanSpan;
	private boolean started;
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = fix != null ? fix : new BDLocation(0, 0, 0, null);
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
			if (started && scanSpan >= 1000) {
				handler.postDelayed(this, scanSpan);
			}
		}
	};

	/** The device's position for every client; null: no fix can be had. */
	public static void setLocation(BDLocation location) {
		fix = location;
	}

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		scanSpan = option.scanSpan;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}
}
