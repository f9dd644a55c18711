/*
 * Runs the popup's keyword search when the user presses send or Enter: it builds the keyword from
 * the search text and the checked filters, searches within the typed city, and closes the popup.
 */
package com.ellatro.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;

class PopupSearchEditorListener implements TextView.OnEditorActionListener {
	final PoiSearchPopup popup;
	
	PopupSearchEditorListener(PoiSearchPopup popup){
		this.popup = popup;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean isDone = false;
		
		if (actionId == EditorInfo.IME_ACTION_SEND 
			      || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// This stops LocateListener from moving the map while search results are shown.
			popup.activity.reverseGeoEnabled = false;
			popup.activity.searchType = 1;
			String fullKey = popup.searchEdit.getText().toString().trim();
			String city = popup.cityEdit.getText().toString();
			String site = popup.siteEdit.getText().toString();
			// 去掉搜索内容前面的城市名
			String key = fullKey.startsWith(city) ? fullKey.substring(city.length()) : fullKey;
			// Filters are added with no separator, in hotel, residential, building order, so the
			// key "Y" with only a hotel filter label H becomes "YH".
			if (!TextUtils.isEmpty(popup.hotelFilter)){
				key += popup.hotelFilter;
			}
			if (!TextUtils.isEmpty(popup.residentialFilter)){
				key += popup.residentialFilter;
			}
			if (!TextUtils.isEmpty(popup.buildingFilter)){
				key += popup.buildingFilter;
			}
			// The city text is used untrimmed, and the activity's current pageNum picks the result
			// page; results arrive in PoiSearchPopup.onGetPoiResult.
			popup.poiSearch.searchInCity(new PoiCitySearchOption().city(city)
			         .keyword(key).pageNum(popup.activity.pageNum));
			popup.dismiss();
			// Returning true marks the key press as handled; other actions return false and are
			// left to the default handling.
			isDone = true;
		}
		
		return isDone;
	}
}
