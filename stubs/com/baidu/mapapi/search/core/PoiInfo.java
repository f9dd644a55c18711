package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu search SDK's PoiInfo: one place. A run or a test builds the places it hands
 * PoiSearch.setPlaces; the province (not in the SDK's class) is what reverse geocoding reports.
 */
public class PoiInfo {
	private static int count;
	public final String uid;
	public final String name, address, province, city;
	public final LatLng location;

	public PoiInfo(String name, String address, String province, String city, LatLng location) {
		uid = "poi" + (++count);
		this.name = name;
		this.address = address;
		this.province = province;
		this.city = city;
		this.location = location;
	}
}
