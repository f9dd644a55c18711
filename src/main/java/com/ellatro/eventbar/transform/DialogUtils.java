/*
 * Builds Dialogs around a caller-supplied content view. Both variants close on an outside touch
 * and share MenuDialogAnimation. The menu variant also spans the full screen width and sits at the
 * bottom.
 */
package com.ellatro.eventbar.transform;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.ellatro.activity.R;

/**
 * 类説明:Dialog的工具类
 */
public class DialogUtils {

	/**
	 * 功能：获取屏幕的宽度
	 *
	 * @return int
	 */
	public static int getScreenWidth(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width in pixels of the default display, as measured into dm.
		return dm.widthPixels;
	}

	public static Dialog createMenuDialog(Activity activity, View contentView) {
		Dialog dialog = new Dialog(activity, R.style.MenuDialogStyle);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);

		Window window = dialog.getWindow();
		LayoutParams lp = window.getAttributes();
		// Setting the width in the window attributes to the screen width makes the menu span the
		// display edge to edge.
		lp.width = getScreenWidth(activity);// 设置宽度
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.MenuDialogAnimation);

		return dialog;
	}

	public static Dialog createNormalMenuDialog(Activity activity,
                                                View contentView) {
		// Neither width nor gravity is set here, so size and position come from
		// NormalMenuDialogStyle and the content view.
		Dialog dialog = new Dialog(activity, R.style.NormalMenuDialogStyle);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.getAttributes();

		window.setWindowAnimations(R.style.MenuDialogAnimation);
	
		return dialog;
	}
}
