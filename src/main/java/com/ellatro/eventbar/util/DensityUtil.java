/*
 * Converts dp to px, rounding half up; for example, 10 dp at density 1.5 gives 15.
 */
package com.ellatro.eventbar.util;

import android.content.Context;

/**
 * 类説明:dp 与 px 换算
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
