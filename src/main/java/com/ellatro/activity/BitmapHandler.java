/*
 * Keeps the bitmap sent in a message on the activity's thumbBitmap field. Messages whose what is
 * not 0 are ignored.
 */
package com.ellatro.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 接收图片
 * 
 */
class BitmapHandler extends Handler {
	final EventDetailActivity activity;

	BitmapHandler(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			this.activity.thumbBitmap = (Bitmap) msg.obj;
		}
	}
}
