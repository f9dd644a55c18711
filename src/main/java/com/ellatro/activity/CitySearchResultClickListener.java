/*
 * Applies a tapped search result as the current city: stores its name in the chooser's static
 * field, toasts it, writes it to the discovery screen's city label, then closes the chooser.
 */
package com.ellatro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ellatro.eventbar.model.CityItem;
import com.ellatro.eventbar.fragment.DiscoveryFragment;
import com.ellatro.eventbar.transform.ToastUtil;

class CitySearchResultClickListener implements AdapterView.OnItemClickListener {

	final CityChoseActivity activity;

	CitySearchResultClickListener(CityChoseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes searchResults, which CitySearchWatcher clears and refills on every
		// non-empty query.
		CityChoseActivity.currentCity = ((CityItem) activity.searchResults.get(position)).getName();
		ToastUtil.show(activity, CityChoseActivity.currentCity);
		DiscoveryFragment.cityView.setText(CityChoseActivity.currentCity);
		activity.finish();
	}

}
