package com.baidu.location;

/** Stand-in for the Baidu location SDK's LocationClientOption: only the scan span changes what the stand-in does. */
public class LocationClientOption {
	public static final int GpsFirst = 1;
	int scanSpan;

	public void setScanSpan(int millis) {
		scanSpan = millis;
	}

	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setAddrType(String type) {
	}

	public void setProdName(String name) {
	}

	public void disableCache(boolean disable) {
	}

	public void setPriority(int priority) {
	}
}
