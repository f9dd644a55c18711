package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's PoiDetailResult. */
public class PoiDetailResult extends SearchResult {
	private final PoiInfo poi;

	PoiDetailResult(PoiInfo poi) {
		this.poi = poi;
		error = poi == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
	}

	/**
	 * When no place was found, poi is null and both getters throw here; the SDK's getters just
	 * return their unset fields.
	 */
	public String getName() {
		return poi.name;
	}

	public String getAddress() {
		return poi.address;
	}
}
