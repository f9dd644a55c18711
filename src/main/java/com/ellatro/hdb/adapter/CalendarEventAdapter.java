/*
 * Binds a list of event items to calendar rows, each showing a title, an address, a formatted time
 * and a poster image. getView inflates a row only when the list view offers no recycled view. It
 * caches the child views in a CalendarEventViewHolder stored as the view's tag, so later binds
 * skip the lookups and only reset the text and the image.
 */
package com.ellatro.hdb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.eventbar.model.EventItem;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.view.WebImageView;
import com.ellatro.activity.R;

import java.util.List;

public class CalendarEventAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements getView casts to EventItem, so an element of any other type fails
	 * with ClassCastException when its row is bound.
	 */
	private List events;

	private Context context;

	private CalendarEventViewHolder holder;

	public CalendarEventAdapter(Context context, List data) {
		this.context = context;
		this.events = data;
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		return events.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever entries are inserted or removed
		// ahead of a row.
		return position;
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			holder = new CalendarEventViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.event_list_bycalendar_item, null);
			holder.titleView = (TextView) view
					.findViewById(R.id.text_eventc_title);
			holder.addressView = (TextView) view
					.findViewById(R.id.text_eventc_address);
			holder.timeView = (TextView) view.findViewById(R.id.text_eventc_time);
			holder.posterView = (WebImageView) view
					.findViewById(R.id.img_posterc_bg);
			view.setTag(holder);
		} else {
			holder = (CalendarEventViewHolder) view.getTag();
		}
		
		holder.titleView.setText(((EventItem) events.get(position)).getTitle());
		holder.addressView.setText(((EventItem) events.get(position)).getAddress());
		String time=((EventItem) events.get(position)).getTime();
		// The stored time string is passed through CommonUtils.formatDate rather than shown as it
		// is.
		holder.timeView.setText(CommonUtils.formatDate(time));
        String url = ((EventItem) events.get(position)).getPosterUrl();
        holder.posterView.loadImage(context, url, R.drawable.event_item_bg);

		return view;
	}

}
