/*
 * Fixed paths for temporary images, built once at class load from CommonUtils.getSdcardPath().
 */
package com.ellatro.eventbar.transform;

/**
 * 类説明:存放App中通用的路径常量
 */
public class ImagePaths {

	public static final String imageDir = CommonUtils.getSdcardPath()
			+ "ehui_common/img/";//临时保存图片目录

	public static final String cameraImagePath = imageDir
			+ "camare.jpg";// 调用照相机生成临时照片存放路径

}
