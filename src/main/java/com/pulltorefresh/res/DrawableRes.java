/*
 * Static final int constants, inlined by the compiler, so changing one needs its users recompiled.
 */
package com.pulltorefresh.res;

public final class DrawableRes {

	public static final int ic_launcher = 2130837605;

	public static final int progressbar_bg = 2130837635;

	public static final int arrow = 2130837506;

}
