/*
 * Application class that stores itself as a static singleton, initializes the Baidu map SDK and
 * installs CrashHandler for every thread. It then builds one shared Volley request queue and an
 * ImageLoader with a disk cache, both exposed as static fields.
 */
package com.ellatro.eventbar.global;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.ellatro.eventbar.http.ApiClient;

import org.obrovio.cache.DiskImageCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 类説明:应用基类
 */
public class EventBarApplication extends Application {
	private static EventBarApplication instance;
	public static List activities = new ArrayList();
	public static ApiClient apiClient = new ApiClient();

	public static RequestQueue requestQueue;
	public static ImageLoader imageLoader;

	/**
	 * Normally returns the instance stored by onCreate; only when called before onCreate does it
	 * construct an instance itself.
	 */
	public static synchronized EventBarApplication getInstance() {
		if (instance == null) {
			instance = new EventBarApplication();
		}

		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 百度地图初始化
		SDKInitializer.initialize(this.getApplicationContext());
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		requestQueue = Volley.newRequestQueue(this);
		// The ImageLoader sends its requests through the queue created just above, so the queue
		// must exist first; the cache size argument is 1024 * 1024 * 32 = 33,554,432 bytes.
		imageLoader = new ImageLoader(requestQueue,
				new DiskImageCache(this,"cache",1024 * 1024 * 32,
						Bitmap.CompressFormat.PNG, 100));
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// On low memory it only requests a garbage collection.
		System.gc();
	}

}
