/*
 * Runs a keyword search from the location screen's own search field when the user presses send or
 * Enter, using the activity's POI search and its current page number.
 */
package com.ellatro.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;

class SearchEditorListener implements TextView.OnEditorActionListener {
	final ChooseLocationActivity activity;
	
	SearchEditorListener(ChooseLocationActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {//输入目的地
		boolean isDone = false;
		
		if (actionId == EditorInfo.IME_ACTION_SEND 
		      || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// This stops LocateListener from moving the map away from the search results.
			activity.reverseGeoEnabled = false;
			activity.searchType = 1;
			String key = activity.mapSearchEdit.getText().toString().trim();
			// Unlike the popup, no city text or filters are added, and the field's trimmed text is
			// used as the whole keyword.
			activity.poiSearch.searchInCity(new PoiCitySearchOption().city("")
			         .keyword(key).pageNum(activity.pageNum));
			// Returns true only for send or Enter, so other editor actions get their default
			// handling.
			isDone = true;
		}
		
		return isDone;
	}
}
