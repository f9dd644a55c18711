/*
 * Carries one favourited event as strings. thumb is read through getImage, isReg through getSigned
 * and activityType through getType, while status has its own getter.
 */
package com.ellatro.eventbar.model;

/**
 * 类説明:我收藏的活动列表项
 */
public class SponsorItem {

	private String id;
	private String title;
	private String thumb;
	/**
	 * Registration flag kept as text and read back through getSigned; it holds whatever string the
	 * caller stores.
	 */
	private String isReg;
	private String status;
	private String activityType;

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

	public String getImage() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getSigned() {
		return isReg;
	}

	public void setIsReg(String isReg) {
		this.isReg = isReg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}
}
