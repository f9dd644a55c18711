/*
 * Holds a third-party account's user id, nickname and profile image URL as strings. getNickname
 * returns nickName and getAvatarUrl returns profileImage.
 */
package com.ellatro.eventbar.model;

/**
 * 类説明:第三方(微博)账号资料
 */
public class UserInfo {

	private String userId;
	private String nickName;
	private String profileImage;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatarUrl() {
		return profileImage;
	}

	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}
}
