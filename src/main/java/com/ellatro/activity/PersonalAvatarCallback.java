/*
 * Receives a loaded bitmap for PersonalActivity and stores it in activity.bitmap, even when it is
 * null. If it is not null, the head image view shows CommonUtils.applyTransform(bitmap, 0, true)
 * and the stored bitmap is passed to onImagePicked.
 */
package com.ellatro.activity;

import android.graphics.Bitmap;

import com.ellatro.eventbar.callback.BitmapCallback;
import com.ellatro.eventbar.transform.CommonUtils;

 class PersonalAvatarCallback implements BitmapCallback {

    final PersonalActivity activity;

    PersonalAvatarCallback(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Bitmap value) {
        activity.bitmap = value;
        if (activity.bitmap != null) {
            activity.headImageView.setImageBitmap(CommonUtils.applyTransform(activity.bitmap, 0, true));
            activity.onImagePicked(activity.bitmap);
        }
    }
}
