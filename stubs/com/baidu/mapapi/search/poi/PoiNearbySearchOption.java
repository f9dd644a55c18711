package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu search SDK's PoiNearbySearchOption. */
public class PoiNearbySearchOption {
	String keyword = "";
	LatLng location;
	int radius, pageNum;

	public PoiNearbySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	/**
	 * This stub ignores the sort type, and nearby results always come back nearest first; the
	 * SDK's option keeps the value it is given.
	 */
	public PoiNearbySearchOption sortType(PoiSortType sortType) {
		return this;
	}

	public PoiNearbySearchOption location(LatLng location) {
		this.location = location;
		return this;
	}

	public PoiNearbySearchOption radius(int radius) {
		this.radius = radius;
		return this;
	}

	public PoiNearbySearchOption pageNum(int pageNum) {
		this.pageNum = pageNum;
		return this;
	}
}
