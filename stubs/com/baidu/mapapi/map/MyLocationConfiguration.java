package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's MyLocationConfiguration: how the my-location layer would be drawn. */
public class MyLocationConfiguration {
	final LocationMode mode;
	final boolean direction;
	final BitmapDescriptor icon;

	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfiguration(LocationMode mode, boolean direction, BitmapDescriptor icon) {
		this.mode = mode;
		this.direction = direction;
		this.icon = icon;
	}
}
