/*
 * Shows DiscoveryItem entries as one TextView per row, with the item's title as its text and its
 * icon at the start edge. Rows are recycled through a holder stored in the view's tag.
 */
package com.ellatro.hdb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.eventbar.model.DiscoveryItem;
import com.ellatro.activity.R;

import java.util.List;

public class DiscoveryAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private DiscoveryViewHolder holder;
	
	
	public DiscoveryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the list element, so getItem(3) yields 3.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.discovery_list_item, null);
			holder = new DiscoveryViewHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.text_decovery_item);
			convertView.setTag(holder);
		}else {
			holder = (DiscoveryViewHolder) convertView.getTag();
		}
		
		holder.textView.setText(((DiscoveryItem)items.get(position)).getTitle());
		Drawable drawable= ((DiscoveryItem)items.get(position)).getIcon();
		// The relative variant puts the icon on the start side, left in left-to-right layouts and
		// right in right-to-left ones; null for the other three sides clears drawables a recycled
		// row had there.
		holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
		
		return convertView;
	}

}
