/*
 * Shows the given text as a Toast for the short or the long system duration, building a new Toast
 * on each call.
 */
package com.ellatro.eventbar.transform;

import android.content.Context;
import android.widget.Toast;

/**
 * 类説明:Toast 提示
 */
public class ToastUtil {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
