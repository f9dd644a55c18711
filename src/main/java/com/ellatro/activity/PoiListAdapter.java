/*
 * Feeds the activity's POI list to a list view, one row per place with its name and address and a
 * check icon on the row at the activity's selectedIndex.
 */
package com.ellatro.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

class PoiListAdapter extends BaseAdapter {
	final ChooseLocationActivity activity;
	
	PoiListAdapter(ChooseLocationActivity activity){
		this.activity = activity;
	}
	
	/**
	 * The list holds untyped objects, so every entry must be a PoiInfo or this cast throws.
	 */
	public PoiInfo getPoiInfo(int position){
		return (PoiInfo) activity.poiList.get(position);
	}

	@Override
	public int getCount() {
		return activity.poiList.size();
	}

	@Override
	public Object getItem(int position) {
		return getPoiInfo(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position serves as the id, so ids change whenever PoiSearchPopup refills the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder viewHolder;
		// Rows are inflated once and then recycled: the holder stored in the tag saves three view
		// lookups on every later call.
		if (convertView == null) {
			convertView = View.inflate(activity.getApplicationContext(),R.layout.item_map,  null);
			viewHolder = new PoiViewHolder(this);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.location_name);
			viewHolder.descView = (TextView) convertView.findViewById(R.id.location_desc);
			viewHolder.chooseIcon = (ImageView) convertView.findViewById(R.id.location_choose);
			convertView.setTag(viewHolder);//保存视图内容
		}
		else {
			viewHolder = (PoiViewHolder) convertView.getTag();
		}
		
		viewHolder.nameView.setText(getPoiInfo(position).name);
		viewHolder.descView.setText(getPoiInfo(position).address);
		// The icon is set in both branches because a recycled row may still show the icon from the
		// place it last displayed.
		if (position == activity.selectedIndex) {
			viewHolder.chooseIcon.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.chooseIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
