/*
 * Defers a call to SetEventBgActivity.uploadThumb with the bitmap captured at construction, for
 * whichever thread or handler runs it.
 */
package com.ellatro.activity;

import android.graphics.Bitmap;

class SetEventBgBitmapRunnable implements Runnable {
    final SetEventBgActivity activity;
    private final Bitmap bitmap;

    SetEventBgBitmapRunnable(SetEventBgActivity setEventBgActivity, Bitmap bitmap) {
        this.activity = setEventBgActivity;
        this.bitmap = bitmap;
    }

    public void run() {
        this.activity.uploadThumb(this.bitmap);
    }
}
