/*
 * Puts a set of overlays on a BaiduMap. A subclass builds the options, addToMap adds them and
 * records each returned Overlay, and zoomToSpan fits the view to the markers among them. The class
 * declares the map's marker and polyline click interfaces, so concrete subclasses supply those
 * handlers.
 */
package com.ellatro.eventbar.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的一组标注：子类给出 MarkerOptions，这里加到地图上、缩放到能看见全部，并接收它们的点击
 */
public abstract class BaseOverlay implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
	protected final BaiduMap baiduMap;
	/** 已加到地图上的覆盖物 */
	protected final List<Overlay> overlayList = new ArrayList<Overlay>();

	public BaseOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public abstract List buildMarkerOptions();

	public final void addToMap() {
		List options = buildMarkerOptions();
		// A null list adds nothing. Calling this again adds the options again and appends to
		// overlayList.
		if (options == null) {
			return;
		}
		for (Object option : options) {
			overlayList.add(baiduMap.addOverlay((OverlayOptions) option));
		}
	}

	/** 把地图移到能看见全部标注的范围 */
	public void zoomToSpan() {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		boolean any = false;
		for (Overlay overlay : overlayList) {
			// Only markers add to the bounds; other overlay types are skipped.
			if (overlay instanceof Marker) {
				builder.include(((Marker) overlay).getPosition());
				any = true;
			}
		}
		// With no markers, the map status is left unchanged.
		if (any) {
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		}
	}
}
