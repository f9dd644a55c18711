package com.ellatro.eventbar.http;

import com.ellatro.eventbar.global.EventBarApplication;

/**
 * 类説明:请求入口, 使用应用创建的 ApiClient
 */
public class EsignApplication {

	public static final ApiClient httpClient = EventBarApplication.apiClient;
}
