package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** Stand-in for the Sina Weibo SDK's WebpageObject: the web page a share links to. */
public class WebpageObject {
	public String identify, title, description, actionUrl, defaultText;
	public Bitmap thumb;

	public void setThumbImage(Bitmap bitmap) {
		thumb = bitmap;
	}
}
