/*
 * Background thread that waits 1.5 seconds, loads the bitmap at the activity's imageUrl, and posts
 * it to the activity's handler as message what 0, with the bitmap in obj.
 */
package com.ellatro.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.ellatro.eventbar.transform.CommonUtils;

class ImageLoadThread extends Thread{

	final EventDetailActivity activity;
	
	ImageLoadThread(EventDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			Thread.sleep(1500);
			Bitmap bm = CommonUtils.loadBitmap(activity.imageUrl);
			Message msg = activity.handler.obtainMessage();
			msg.what = 0;
			msg.obj = bm;
			msg.sendToTarget();
		} catch (Exception e) {

		}
	}
}
