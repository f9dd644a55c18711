/*
 * Named int constants, all static final, so the compiler copies their values into any class that
 * reads them.
 */
package com.pulltorefresh.res;

public final class StringRes {
	/** P2Refresh */
	public static final int p2refresh_head_load_more = 2131165185;

	public static final int p2refresh_end_load_more = 2131165186;

	public static final int p2refresh_end_click_load_more = 2131165187;

	public static final int p2refresh_release_refresh = 2131165188;

	public static final int p2refresh_pull_to_refresh = 2131165189;

	public static final int p2refresh_doing_head_refresh = 2131165190;

	public static final int p2refresh_doing_end_refresh = 2131165191;

	public static final int p2refresh_refresh_lasttime = 2131165192;

	public static final int image_desc = 2131165193;

	public static final int ver = 2131165194;

	public static final int size = 2131165195;

	public static final int mgr = 2131165196;

	/**
	 * Declared last but holds the smallest value; together the fourteen constants cover every
	 * integer from 2131165184 to 2131165197 with no gaps or repeats.
	 */
	public static final int app_name = 2131165184;

	public static final int name = 2131165197;

}
