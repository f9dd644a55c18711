/*
 * Loads the event background image. The URL comes from UserSession.eventImageUrl, or, when that is
 * null or empty, from the "event_image" value saved through CommonUtils, which EventInfoCallback
 * writes too.
 */
package com.ellatro.activity;

import android.text.TextUtils;

import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.UserSession;

class ImageLoadRunnable implements Runnable {
	final EstablishEventActivity activity;

	ImageLoadRunnable(EstablishEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String imageUrl = UserSession.eventImageUrl;
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = CommonUtils.getString(activity.getApplicationContext(), "event_image");
		}
		this.activity.backgroundImage.loadImage(activity.getApplicationContext(), imageUrl);
	}

}
