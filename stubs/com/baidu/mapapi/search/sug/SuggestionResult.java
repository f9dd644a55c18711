package com.baidu.mapapi.search.sug;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu search SDK's SuggestionResult. */
public class SuggestionResult {
	private final List<SuggestionInfo> suggestions = new ArrayList<SuggestionInfo>();

	public static class SuggestionInfo {
		public String key;
	}

	/**
	 * Always empty in this stub, unlike the SDK's, which holds search suggestions.
	 */
	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}
}
