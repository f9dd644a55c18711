/*
 * Closes the progress dialog, shows a long upload-success toast and passes the bitmap to the
 * activity's pickCallback. If that callback is a BitmapResultListener, the bitmap goes back to the
 * caller under result code 2026.
 */
package com.ellatro.activity;

import android.graphics.Bitmap;

import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;

class UploadImageSuccessRunnable implements Runnable {
    final SetEventBgActivity activity;
    private final Bitmap bitmap;

    UploadImageSuccessRunnable(SetEventBgActivity setEventBgActivity, Bitmap bitmap) {
        this.activity = setEventBgActivity;
        this.bitmap = bitmap;
    }

    public void run() {
        CommonUtils.dismissProgress();
        ToastUtil.showLongToast(this.activity.getApplicationContext(), this.activity.getString(R.string.upload_image_success));
        // With no callback set, this runnable only shows the toast and does not finish the
        // activity.
        if (this.activity.pickCallback != null) {
            this.activity.pickCallback.onLoaded(this.bitmap);
        }
    }
}
