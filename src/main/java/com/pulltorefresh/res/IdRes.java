/*
 * Named int constants read by other code instead of literal numbers; compile-time inlining means
 * editing one requires recompiling every class that uses it.
 */
package com.pulltorefresh.res;

public final class IdRes {
	/**
	 * All seven values here are distinct, and nothing enforces that.
	 */
	public static final int head_contentLayout = 2131362065;

	public static final int head_arrowImageView = 2131362066;

	public static final int head_lastUpdatedTextView = 2131362069;

	public static final int head_progressBar = 2131362067;

	public static final int head_tipsTextView = 2131362068;

	public static final int load_more = 2131362102;

	public static final int pull_to_refresh_progress = 2131362101;

}
