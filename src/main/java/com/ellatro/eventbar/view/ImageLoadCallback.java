/*
 * Receives the outcome of a BitmapLoadTask: the bitmap together with the task's settings, or a
 * failure.
 */
package com.ellatro.eventbar.view;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageLoadCallback {
  void onBitmapReady(Context context, String url, Bitmap bitmap, int transformMode, boolean rounded, int animateFlag);
  void onLoadFailed();
}
