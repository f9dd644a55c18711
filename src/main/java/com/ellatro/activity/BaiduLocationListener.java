package com.ellatro.activity;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class BaiduLocationListener implements BDLocationListener {
	final CityChoseActivity activity;

	public BaiduLocationListener(CityChoseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		Log.e("info", "city = " + location.getCity());
		// Only the first fix after awaitingLocation becomes true is handled. The flag is cleared at once,
		// so later callbacks are ignored until a retry.
		if (this.activity.awaitingLocation) {
			this.activity.awaitingLocation = false;
			Log.i("data", "city = " + location.getCity());
			if (location.getCity() == null) {
				// 3: 未定位到城市
				this.activity.locateState = 3;
				this.activity.cityListView.setAdapter(this.activity.cityAdapter);
				this.activity.cityAdapter.notifyDataSetChanged();
			} else {
				// 去掉城市名的最后一个字
				this.activity.locatedCity = location.getCity().substring(0, location.getCity().length() - 1);
				// 2: 已定位到城市
				this.activity.locateState = 2;
				this.activity.cityListView.setAdapter(this.activity.cityAdapter);
				this.activity.cityAdapter.notifyDataSetChanged();
			}
		}
	}

}
