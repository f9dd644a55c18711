/*
 * Carries one event the user published, with every value stored as a String, including times and
 * head counts. Some getters return a field under another name. endTime, peopleMax, prov, city,
 * userId and status can be set, but this class has no getter for them, so code that needs those
 * values must read them elsewhere.
 */
package com.ellatro.eventbar.model;

/**
 * 类説明:我发布的活动列表项
 */
public class ReleaseEventItem {

	private String id;
	private String title;
	private String address;
	/**
	 * Returned by getTime.
	 */
	private String beginTime;
	private String endTime;
	/**
	 * Returned by getJoinNum.
	 */
	private String peopleNow;
	private String peopleMax;
	/**
	 * Returned by getImage.
	 */
	private String thumb;
	/**
	 * Returned by getType. The status field is separate and is only set.
	 */
	private String activityType;
	private String prov;
	private String city;
	private String userId;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getJoinNum() {
		return peopleNow;
	}

	public void setPeopleNow(String peopleNow) {
		this.peopleNow = peopleNow;
	}

	public void setPeopleMax(String peopleMax) {
		this.peopleMax = peopleMax;
	}

	public String getImage() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
