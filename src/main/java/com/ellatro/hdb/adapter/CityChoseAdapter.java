/*
 * Lists cities as text rows, giving the selected row the pressed background and every other row
 * the normal one. Rows are recycled through a CityViewHolder kept in each view's tag.
 * setSelectedPosition only stores the index, so the list must be redrawn before a change shows.
 */
package com.ellatro.hdb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.activity.R;

import java.util.List;

public class CityChoseAdapter extends BaseAdapter {
	private Context context;
	private CityViewHolder holder;
	/**
	 * -1 means nothing chosen yet; the first getView call turns it into 0, so row 0 is highlighted
	 * by default.
	 */
	private int selectedPosition = -1;
	private List items;
	
	public CityChoseAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		if(convertView == null){
			holder = new CityViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.city_chose_item, null);
			holder.cityView = (TextView) convertView.findViewById(R.id.city);
			convertView.setTag(holder);
		}else {
			holder = (CityViewHolder) convertView.getTag();
		}
		
		holder.cityView.setText(getItem(position).toString());
		
		if(selectedPosition == -1) {
			setSelectedPosition(0);
		}
		
		// Both branches set a background because a recycled row may still carry the pressed
		// drawable from another position.
		if(selectedPosition == position) {
			holder.cityView.setBackgroundResource(R.drawable.tity_chose_pressed);
		}else {
			holder.cityView.setBackgroundResource(R.drawable.city_chose_normal);
		}
			
			
		return convertView;
	}

}
