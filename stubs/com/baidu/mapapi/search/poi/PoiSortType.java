package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu search SDK's PoiSortType: the stand-in sorts nearby results by distance. */
public enum PoiSortType {
	distance_from_near_to_far
}
