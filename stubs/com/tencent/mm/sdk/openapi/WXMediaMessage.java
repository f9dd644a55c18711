package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

/** Stand-in for the WeChat SDK's WXMediaMessage: title, description, thumbnail and page of a share. */
public class WXMediaMessage {
	public final WXWebpageObject mediaObject;
	public String title, description;
	public Bitmap thumb;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public void setThumbImage(Bitmap bitmap) {
		thumb = bitmap;
	}
}
