package com.baidu.mapapi.map;

import android.os.Bundle;

/** Stand-in for the Baidu map SDK's Overlay: something the map holds (and would draw). */
public abstract class Overlay {
	BaiduMap map;
	Bundle extraInfo;

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void remove() {
		if (map != null) {
			map.overlays.remove(this);
			map = null;
		}
	}
}
