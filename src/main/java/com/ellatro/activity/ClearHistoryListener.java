/*
 * Dialog button handler that empties the shared static search history, writes the empty list under
 * the "search_history" key, and then calls loadSearchHistory on the activity.
 */
package com.ellatro.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.ellatro.eventbar.transform.CommonUtils;

class ClearHistoryListener implements OnClickListener{

	final KeywordActivity activity;
	
	ClearHistoryListener(KeywordActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		KeywordActivity.searchHistory.clear();
		// Saving before the reload means the stored copy is already empty when the activity loads
		// its history again.
		CommonUtils.saveList(activity, "search_history", KeywordActivity.searchHistory);
		activity.loadSearchHistory();
		
	}

}
