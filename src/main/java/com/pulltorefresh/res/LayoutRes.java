/*
 * Three static final int constants, inlined as compile-time constants wherever they are used.
 */
package com.pulltorefresh.res;

public final class LayoutRes {

	public static final int head = 2130903089;

	public static final int list_item = 2130903098;

	public static final int listfooter_more = 2130903099;
}
