/*
 * Holds the service base URL and the version-check URL built from it. checkUpdateUrl is computed
 * once at class load, so a later change to baseUrl does not reach it.
 */
package com.ellatro.eventbar.transform;

/**
 * 类説明:相关功能的API型 
 */
public class ApiUrls {

	public static  String baseUrl = "http://apis.company.example/ecapi/api/manager/";
	
	public static final String checkUpdateUrl = baseUrl
			+ "checkUpVersionForProject";// 检查版本更新
	
}
