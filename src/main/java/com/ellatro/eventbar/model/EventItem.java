/*
 * Carries one row of an event list, with every value stored as a String, including the counts and
 * the follow flag, so callers parse or compare the text themselves. Setters are named after the
 * fields, but several getters return a field under a different name, so check which field a getter
 * reads before changing either side.
 */
package com.ellatro.eventbar.model;

/**
 * 类説明:活动列表项
 */
public class EventItem {

	private String id;
	private String title;
	private String address;
	/**
	 * Read back through getWebUrl.
	 */
	private String url;
	/**
	 * Read back through getTime, as stored.
	 */
	private String beginTime;
	private String followNum;
	/**
	 * Read back through getPosterUrl.
	 */
	private String thumb;
	private String isFollow;
	/**
	 * Read back through getJoinNum.
	 */
	private String peopleNow;
	/**
	 * Read back through getType.
	 */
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

	public String getWebUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}

	public String getPosterUrl() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

	public String getJoinNum() {
		return peopleNow;
	}

	public void setPeopleNow(String peopleNow) {
		this.peopleNow = peopleNow;
	}

	public String getType() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
