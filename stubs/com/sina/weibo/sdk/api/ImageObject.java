package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** Stand-in for the Sina Weibo SDK's ImageObject: the image of a share. */
public class ImageObject {
	public Bitmap image;

	public void setImageObject(Bitmap bitmap) {
		image = bitmap;
	}
}
