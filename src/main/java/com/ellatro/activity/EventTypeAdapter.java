/*
 * Provides one row per entry in the activity's eventTypeNames array, showing that name in an
 * item_type view.
 */
package com.ellatro.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class EventTypeAdapter extends BaseAdapter {
	final EstablishEventActivity activity;

	EventTypeAdapter(EstablishEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.eventTypeNames.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused; each call inflates a new view.
		View view = View.inflate(activity.getApplicationContext(), R.layout.item_type, null);
		TextView tv = (TextView) view.findViewById(R.id.item_type);
		tv.setText(activity.eventTypeNames[position]);
		return view;
	}

}
