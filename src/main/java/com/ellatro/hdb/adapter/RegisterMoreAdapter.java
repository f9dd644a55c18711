/*
 * Lists PersonItem entries as rows with a name, a time and a head image loaded by WebImageView.
 * register_more_item is inflated only when the list offers no recycled view. The looked-up views
 * are cached in a RegisterMoreViewHolder stored as the row's tag and are rebound on each call.
 */
package com.ellatro.hdb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.eventbar.model.PersonItem;
import com.ellatro.eventbar.view.WebImageView;
import com.ellatro.activity.R;

import java.util.List;

public class RegisterMoreAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	/**
	 * Reassigned on every getView, so it only ever points at the holder of the row being bound.
	 */
	private RegisterMoreViewHolder holder;
	
	public RegisterMoreAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			holder = new RegisterMoreViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.register_more_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.text_register_name_item);
			holder.timeView = (TextView) convertView.findViewById(R.id.text_register_time_item);
			holder.headView = (WebImageView) convertView.findViewById(R.id.img_register_header_item);
			convertView.setTag(holder);
		}else {
			holder = (RegisterMoreViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(((PersonItem)items.get(position)).getName());
		holder.timeView.setText(((PersonItem)items.get(position)).getTime());
		// Passed on every bind, not only on inflate, so a reused row is given the current person's
		// URL.
		holder.headView.loadImage(context, ((PersonItem)items.get(position)).getHeadUrl(), R.drawable.ic_launcher, 20, true);
		
		return convertView;
	}

}
