/*
 * An ImageView that hands loading to ImageLoader's shared instance and passes itself as the
 * target. Overloads differ only in the placeholder and the transform arguments.
 */
package com.ellatro.eventbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示网络图片的 ImageView，经 ImageLoader 从内存、磁盘缓存或网络取图
 */
public class WebImageView extends ImageView {

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadImage(Context context, String url) {
		// Passes transformMode 0 and rounded false, and sets no placeholder first.
		ImageLoader.getInstance().loadImage(context, url, this, 0, false, -1);
	}

	/** 加载完成前先显示 defaultImage */
	public void loadImage(Context context, String url, int defaultImage) {
		// The placeholder is set before loading, so a recycled view does not keep showing its
		// previous image in the meantime.
		setImageResource(defaultImage);
		loadImage(context, url);
	}

	/** transformMode 与 rounded 交给 CommonUtils.applyTransform，0 表示不变换 */
	public void loadImage(Context context, String url, int defaultImage, int transformMode, boolean rounded) {
		setImageResource(defaultImage);
		// Same as the two-argument call, except that the caller's transformMode and rounded are
		// passed on.
		ImageLoader.getInstance().loadImage(context, url, this, transformMode, rounded, -1);
	}
}
