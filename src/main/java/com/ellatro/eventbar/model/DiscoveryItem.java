/*
 * Holds one entry of the discovery page: a title, a Drawable icon and an int type, each set and
 * read through plain accessors that do no checks.
 */
package com.ellatro.eventbar.model;

import android.graphics.drawable.Drawable;

/**
 * 类説明:发现页的活动类型
 */
public class DiscoveryItem {

	private String title;
	private Drawable icon;
	private int type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
