/*
 * Shows city search results as plain name rows from the given list, recycling row views through a
 * CitySearchViewHolder kept in each view's tag. getCount follows the list size, so the list passed
 * in decides how many rows appear.
 */
package com.ellatro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.eventbar.model.CityItem;

import java.util.ArrayList;

class CitySearchAdapter extends BaseAdapter {
	final CityChoseActivity activity;
	private ArrayList cities = new ArrayList();
	private LayoutInflater inflater;

	public CitySearchAdapter(CityChoseActivity activity, Context context, ArrayList cities) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CitySearchViewHolder holder;
		// A new list_item view and holder are made only when convertView is null. Otherwise the
		// holder stored in the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			holder = new CitySearchViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (CitySearchViewHolder) convertView.getTag();
		}
		// Only the name is set. The alpha view in list_item keeps whatever state it was inflated
		// with.
		holder.nameView.setText(((CityItem) cities.get(position)).getName());
		return convertView;
	}

}
