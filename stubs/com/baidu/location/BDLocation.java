package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDLocation: one fix; a failed fix has no city. */
public class BDLocation {
	private final double latitude, longitude;
	private final float radius;
	private final String city;

	/** A fix for LocationClient.setLocation: point, accuracy in metres and city name (e.g. "上海市"). */
	public BDLocation(double latitude, double longitude, float radius, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getCity() {
		return city;
	}
}
