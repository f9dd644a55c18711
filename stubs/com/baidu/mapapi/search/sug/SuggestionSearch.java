package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu search SDK's SuggestionSearch: the app makes one and registers its listener
 * but never requests a suggestion, so the stand-in holds the listener only.
 */
public class SuggestionSearch {
	private OnGetSuggestionResultListener listener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}
}
