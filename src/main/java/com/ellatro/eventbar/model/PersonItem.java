/*
 * Holds one signed-up person as name, phone and image strings; getTime returns the phone value and
 * getHeadUrl returns the image value.
 */
package com.ellatro.eventbar.model;

/**
 * 类説明:报名人
 */
public class PersonItem {

	private String name;
	private String phone;
	private String image;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHeadUrl() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
