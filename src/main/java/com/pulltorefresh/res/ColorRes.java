/*
 * Named int constants under ColorRes; as static final compile-time constants, their values get
 * inlined into callers.
 */
package com.pulltorefresh.res;

public final class ColorRes {

	public static final int pull_refresh_textview = 2131034113;
	public static final int black = 2131034112;
	public static final int gold = 2131034114;
	public static final int transparent = 2131034115;
	public static final int light_gray = 2131034116;
}
