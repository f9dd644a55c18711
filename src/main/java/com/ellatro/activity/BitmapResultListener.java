/*
 * Hands a loaded bitmap back to whoever started SetEventBgActivity, in the "bitmap" extra under
 * result code 2026, and then closes the activity.
 */
package com.ellatro.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.ellatro.eventbar.callback.BitmapCallback;

class BitmapResultListener implements BitmapCallback {
    final SetEventBgActivity activity;

    BitmapResultListener(SetEventBgActivity setEventBgActivity) {
        this.activity = setEventBgActivity;
    }

    public void onLoaded(Bitmap bitmap) {
        Intent intent = new Intent();
        intent.putExtra("bitmap", bitmap);
        intent.setClass(this.activity, EstablishEventActivity.class);
        // The result is set before finish() so the caller receives this intent.
        this.activity.setResult(2026, intent);
        this.activity.finish();
    }
}
