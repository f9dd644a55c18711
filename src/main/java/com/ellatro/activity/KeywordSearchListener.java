/*
 * When the keyboard's Done action fires on the keyword box, records the trimmed text in the static
 * search history, opens EventSearchActivity with it under "search_keyword", saves the history
 * under "search_history" and empties the box.
 */
package com.ellatro.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.HashMap;

import com.ellatro.eventbar.transform.CommonUtils;

class KeywordSearchListener implements TextView.OnEditorActionListener{

	final KeywordActivity activity;
	
	KeywordSearchListener(KeywordActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
            	activity.keyword = activity.keywordInput.getText().toString().trim();
            	activity.keywordMap = new HashMap<String, String>();
            	// Each search adds a new single-key map, so a keyword typed twice is stored twice,
            	// and an empty keyword is stored too.
            	activity.keywordMap.put("search_history_title", activity.keyword);
            	KeywordActivity.searchHistory.add(activity.keywordMap);
            	// 跳转页面
                Intent intent = new Intent(activity, EventSearchActivity.class);
				intent.putExtra("search_keyword", activity.keyword);
				activity.startActivity(intent);
				CommonUtils.saveList(activity, "search_history", KeywordActivity.searchHistory);
				// 清空文本框
	            activity.keywordInput.setText("");
			} catch (Exception e) {
			}
        }
		// Returning false lets the default editor action still run after the search is started.
		return false;
	}
}
