/*
 * Holds process-wide login state and user profile values in static fields, plus four sets of
 * load-mode constants that share the values 0, 1 and 2.
 */
package com.ellatro.eventbar.transform;

/**
 * 类説明:当前会话(登录状态、用户资料)和各列表的加载方式常量
 */
public class UserSession {

	// 加载方式: 首次加载 / 下拉刷新 / 加载更多
	public static final int REQUEST_INIT = 0, REQUEST_REFRESH = 1, REQUEST_LOAD_MORE = 2;
	/**
	 * Same values as REQUEST_*, so constants from different sets compare equal.
	 */
	public static final int MODE_FIRST_LOAD = 0, MODE_REFRESH = 1, MODE_LOAD_MORE = 2;
	public static final int LOAD_INIT = 0, LOAD_REFRESH = 1, LOAD_MORE = 2;
	public static final int TYPE_FIRST_LOAD = 0, TYPE_REFRESH = 1, TYPE_LOAD_MORE = 2;

	/**
	 * Static fields that are not persisted here, so they reset when the process restarts.
	 */
	public static boolean isLoggedIn;
	public static String userId;
	public static String loginType;
	public static String qqOpenId;
	public static String nickName;
	public static String headImage;
	public static String sex;
	public static String email;
	public static String mobilePhone;
	public static String company;
	public static String position;
	public static String summary;
	/** 活动背景图地址 */
	public static String eventImageUrl;
}
