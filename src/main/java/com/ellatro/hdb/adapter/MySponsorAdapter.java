/*
 * Binds SponsorItem rows to swipeable item_my_sponsor layouts with a delete button in the back
 * view and a clickable front view. Each getView sets title, image, a signed or unsigned label and
 * a status text. It attaches a SponsorDeleteClickListener and a SponsorItemClickListener built
 * with the row position, and registers the shared SponsorSwipeListener. That listener and
 * closeAllLayouts share openLayouts, the set of layouts closed when another row opens.
 */
package com.ellatro.hdb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.eventbar.model.SponsorItem;
import com.ellatro.eventbar.view.SwipeLayout;
import com.ellatro.eventbar.view.SwipeListener;
import com.ellatro.eventbar.view.WebImageView;
import com.ellatro.activity.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class MySponsorAdapter extends BaseAdapter {

	private Context context;
	private ArrayList data;
	/**
	 * Read by the click listeners at click time; while null, taps on a row do nothing.
	 */
	SponsorActionListener listener;

	public MySponsorAdapter(Context context, ArrayList data) {
		this.context = context;
		this.data = data;
	}
	
	public SponsorItem getEvent(int position) {
		return (SponsorItem) data.get(position);
	}

	private SwipeListener swipeListener = new SponsorSwipeListener(this);

	HashSet<SwipeLayout> openLayouts = new HashSet<SwipeLayout>();

	/**
	 * Closes each layout in the set with close(true) and clears the set afterwards rather than
	 * removing entries during the loop.
	 */
	public void closeAllLayouts() {
		SwipeLayout layout;
		for (Iterator<SwipeLayout> it = openLayouts.iterator(); it.hasNext();) {
			layout = it.next();
			layout.close(true);
		}
		openLayouts.clear();
	}
	
	public void setListener(SponsorActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return getEvent(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SponsorViewHolder holder;
		SwipeLayout view;
		if (convertView == null) {
			holder = new SponsorViewHolder();
			view = (SwipeLayout) View.inflate(context,
					R.layout.item_my_sponsor, null);
			holder.deleteView = (TextView) view.findViewById(R.id.right_delete);
			holder.titleView = (TextView) view.findViewById(R.id.left_title);
			holder.statusView = (TextView) view
					.findViewById(R.id.left_eventstatus);
			holder.signedView = (TextView) view.findViewById(R.id.left_signed);
			holder.imageView = (WebImageView) view.findViewById(R.id.left_image);
			view.setTag(holder);

		} else {
			view = (SwipeLayout) convertView;
			holder = (SponsorViewHolder) convertView.getTag();
		}
		
		view.setOnSwipeListener(swipeListener);
		view.getBackView().findViewById(R.id.right_delete)
				.setOnClickListener(new SponsorDeleteClickListener(this, position));
		
		view.getFrontView().setOnClickListener(new SponsorItemClickListener(this, position));
		
		holder.titleView.setText(getEvent(position).getTitle());
		// Written first, then replaced by the type label below whenever the type is 1 to 12, so
		// the status text stays only for other type values.
		holder.statusView.setText(getEvent(position).getStatus());
		holder.imageView.loadImage(context, getEvent(position).getImage());
		String signed = getEvent(position).getSigned();
		// Only "1" and "0" change the label; a null or other value leaves the text the recycled
		// row last had. Comparing from the literal keeps a null signed value from throwing.
		if("1".equals(signed)) {
			holder.signedView.setText(R.string.sponsor_signed);
		}else if("0".equals(signed)) {
			holder.signedView.setText(R.string.sponsor_unsigned);
		}
		
		
		// getType() must be an integer string, otherwise parseInt throws; type "2", for example,
		// puts event_type_2 into statusView.
		switch (Integer.parseInt(getEvent(position).getType())) {
		case 1:
			holder.statusView.setText(context.getResources()
					.getString(R.string.event_type_1));
			break;
		case 2:
			holder.statusView.setText(context.getResources()
					.getString(R.string.event_type_2));
			break;
		case 3:
			holder.statusView.setText(context.getResources()
					.getString(R.string.event_type_3));
			break;
		case 4:
			holder.statusView.setText(context.getResources()
					.getString(R.string.event_type_4));
			break;
		case 5:
			holder.statusView.setText(context.getResources()
					.getString(R.string.event_type_5));
			break;
		case 6:
			holder.statusView.setText(context.getResources()
					.getString(R.string.event_type_6));
			break;
		case 7:
			holder.statusView.setText(context.getResources()
					.getString(R.string.event_type_7));
			break;
		case 8:
			holder.statusView.setText(context.getResources()
					.getString(R.string.event_type_8));
			break;
		case 9:
			holder.statusView.setText(context.getResources()
					.getString(R.string.event_type_9));
			break;
		case 10:
			holder.statusView.setText(context.getResources()
					.getString(R.string.event_type_10));
			break;
		case 11:
			holder.statusView.setText(context.getResources()
					.getString(R.string.event_type_11));
			break;
		case 12:
			holder.statusView.setText(context.getResources()
					.getString(R.string.event_type_12));
			break;
		}
		
		return view;
	}
}
