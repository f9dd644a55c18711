/*
 * Shows city names in a list, with each row's text taken from the item's toString, and highlights
 * one chosen row. The caller picks that row with setSelectedPosition and must refresh the list
 * itself, since setting it does not notify observers.
 */
package com.ellatro.hdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.activity.R;

import java.util.List;

public class CityAdapter extends BaseAdapter {

	private Context context;
	private List cities;
	private HotCityViewHolder holder;

	/**
	 * -1 matches no row position, so no city is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public CityAdapter(Context context, List list) {
		this.context = context;
		this.cities = list;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			holder = new HotCityViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.city_chose_item, null);
			holder.cityView = (TextView) view.findViewById(R.id.city);

			view.setTag(holder);
		} else {
			holder = (HotCityViewHolder) view.getTag();
		}

		holder.cityView.setText(getItem(position).toString());

		// Both branches set a background because a recycled row keeps the one from its previous
		// bind; without the else branch a reused row could stay highlighted.
		if (selectedPosition == position) {
			holder.cityView
					.setBackgroundResource(R.drawable.tity_chose_pressed);
		} else {
			holder.cityView.setBackgroundResource(R.drawable.city_chose_normal);
		}

		return view;
	}

}
