/*
 * Switches the city chooser between browse and search modes as the search text changes. Non-empty
 * text hides the letter index and full list and shows either the results or a no-result message;
 * empty text restores the browse views.
 */
package com.ellatro.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CitySearchWatcher implements TextWatcher {

	final CityChoseActivity activity;

	CitySearchWatcher(CityChoseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString() != null && !"".equals(s.toString())) {
			// Cleared before searchCities runs so results from the previous query are dropped and
			// the size check below reflects only this query.
			activity.searchResults.clear();
			activity.letterListView.setVisibility(View.GONE);
			activity.cityListView.setVisibility(View.GONE);
			activity.searchCities(s.toString());

			if (activity.searchResults.size() <= 0) {
				activity.noResultView.setVisibility(View.VISIBLE);
				activity.searchResultList.setVisibility(View.GONE);
			} else {
				activity.noResultView.setVisibility(View.GONE);
				activity.searchResultList.setVisibility(View.VISIBLE);
				activity.searchAdapter.notifyDataSetChanged();
			}
		} else {
			activity.letterListView.setVisibility(View.VISIBLE);
			activity.cityListView.setVisibility(View.VISIBLE);
			activity.searchResultList.setVisibility(View.GONE);

			activity.noResultView.setVisibility(View.GONE);
		}

	}
}
