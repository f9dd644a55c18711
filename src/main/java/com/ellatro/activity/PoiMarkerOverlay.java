/*
 * Turns a tap on a POI marker into a detail search for that place, run through the activity's POI
 * search.
 */
package com.ellatro.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.ellatro.eventbar.view.PoiOverlay;

class PoiMarkerOverlay extends PoiOverlay {
	final ChooseLocationActivity activity;
	
	public PoiMarkerOverlay(ChooseLocationActivity activity,BaiduMap baiduMap) {
		super(baiduMap);
		this.activity = activity;
	}

	@Override
	public boolean onPoiIndexClick(int index) {
		super.onPoiIndexClick(index);
		// The index is the marker's position in the overlay's result list, so it picks the PoiInfo
		// whose uid identifies the place to look up.
		PoiInfo poiInfo = getPoiResult().getAllPoi().get(index);
		activity.poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poiInfo.uid));
		return true;
	}
}
