package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's BitmapDescriptor: names the image a marker would be drawn with. */
public class BitmapDescriptor {
	final String asset;

	BitmapDescriptor(String asset) {
		this.asset = asset;
	}
}
