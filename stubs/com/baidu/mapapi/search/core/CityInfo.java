package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu search SDK's CityInfo: a city where a keyword has results, and how many. */
public class CityInfo {
	public final String city;
	public final int num;

	public CityInfo(String city, int num) {
		this.city = city;
		this.num = num;
	}
}
