/*
 * Callback through which a loaded Bitmap is handed back to its caller.
 */
package com.ellatro.eventbar.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {


	void onLoaded(Bitmap bitmap);

}
