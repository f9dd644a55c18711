package com.tencent.connect.share;

/** Stand-in for the Tencent QQ SDK's QQShare: the keys of a share's Bundle. */
public class QQShare {
	public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
	public static final String SHARE_TO_QQ_TITLE = "title";
	public static final String SHARE_TO_QQ_SUMMARY = "summary";
	public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
}
