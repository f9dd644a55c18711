/*
 * A WebView that overlays a thin horizontal ProgressBar across its top and hands itself to
 * ProgressChromeClient. progressBar is package-visible rather than private.
 */
package com.ellatro.eventbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView，进度由 ProgressChromeClient 更新
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {
	ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// This is 3 dp in pixels, rounded; for example, density 2 gives 6.
		int height = Math.round(3 * context.getResources().getDisplayMetrics().density);
		// WebView lays out its children with AbsoluteLayout params, so the bar sits at x 0, y 0
		// across the full width.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
		addView(progressBar);
		setWebChromeClient(new ProgressChromeClient(this));
	}
}
