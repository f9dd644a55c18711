/*
 * Holds one notice as three plain strings, title, time and content, which are set and read through
 * accessors that do no parsing or checks.
 */
package com.ellatro.eventbar.model;

/**
 * 类説明:通知
 */
public class NoticeItem {

	private String title;
	private String time;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
