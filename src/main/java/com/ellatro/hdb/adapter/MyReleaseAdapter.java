/*
 * Binds ReleaseEventItem rows to swipeable item_my_release layouts. getView fills the front view
 * with title, address, time, a sign-up count phrase, an image and a type label. It then sets the
 * edit button's visibility from one stored status that applies to every row alike. The four
 * listener objects made per bind read the adapter's listener field only when clicked, so
 * setListener may be called before or after the list is shown. ReleaseSwipeListener and
 * closeAllLayouts share openLayouts to close revealed rows.
 */
package com.ellatro.hdb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.eventbar.model.ReleaseEventItem;
import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.view.SwipeLayout;
import com.ellatro.eventbar.view.SwipeListener;
import com.ellatro.eventbar.view.WebImageView;
import com.ellatro.activity.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Swipe-to-reveal list of ReleaseEventItem. The back view holds publish, edit and delete, and each tap
 * is reported to ReleaseActionListener with the row position.
 */
public class MyReleaseAdapter extends BaseAdapter {

	private Context context;
	private ArrayList data;
	/**
	 * Package-visible so the click listeners in this package can read it; while null, every tap on
	 * a row is ignored.
	 */
	ReleaseActionListener listener;

	public MyReleaseAdapter(Context context, ArrayList data) {
		this.context = context;
		this.data = data;
	}
	
	/**
	 * Throws ClassCastException if data holds anything but ReleaseEventItem.
	 */
	public ReleaseEventItem getEvent(int position) {
		return (ReleaseEventItem) data.get(position);
	}

	/**
	 * One listener shared by all rows; it removes a layout from openLayouts when a swipe starts,
	 * adds it when the swipe ends, and closes all tracked layouts when one opens.
	 */
	private SwipeListener swipeListener = new ReleaseSwipeListener(this);

	HashSet<SwipeLayout> openLayouts = new HashSet<SwipeLayout>();

	/**
	 * Closes every tracked layout with close(true), then empties the set; it is cleared after the
	 * loop so it is not modified while being iterated.
	 */
	public void closeAllLayouts() {
		SwipeLayout layout;
		for (Iterator<SwipeLayout> it = openLayouts.iterator(); it.hasNext();) {
			layout = it.next();
			layout.close(true);
		}
		openLayouts.clear();
	}
	
	public void setListener(ReleaseActionListener listener) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ReleaseViewHolder holder;
		SwipeLayout view;
		if (convertView == null) {
			holder = new ReleaseViewHolder();
			view = (SwipeLayout) View.inflate(context,
					R.layout.item_my_release, null);
			holder.releaseView = (TextView) view
					.findViewById(R.id.right_release);
			holder.editView = (TextView) view.findViewById(R.id.right_edit);
			holder.deleteView = (TextView) view.findViewById(R.id.right_delete);
			holder.titleView = (TextView) view.findViewById(R.id.left_title);
			holder.addressView = (TextView) view
					.findViewById(R.id.left_address);
			holder.timeView = (TextView) view.findViewById(R.id.left_time);
			holder.typeView = (TextView) view.findViewById(R.id.left_type);
			holder.joinNumView = (TextView) view
					.findViewById(R.id.left_joinnum);
			holder.imageView = (WebImageView) view.findViewById(R.id.left_image);
			view.setTag(holder);

		} else {
			view = (SwipeLayout) convertView;
			holder = (ReleaseViewHolder) convertView.getTag();
		}
		
		view.setOnSwipeListener(swipeListener);
		view.getBackView().findViewById(R.id.right_delete)
				.setOnClickListener(new ReleaseDeleteClickListener(this, position));
		view.getBackView().findViewById(R.id.right_release)
				.setOnClickListener(new ReleasePublishClickListener(this, position));
		view.getBackView().findViewById(R.id.right_edit)
				.setOnClickListener(new ReleaseEditClickListener(this, position));
		view.getFrontView().setOnClickListener(new ReleaseItemClickListener(this, position));
		
		holder.titleView.setText(getEvent(position).getTitle());
		holder.addressView.setText(getEvent(position).getAddress());
		holder.timeView.setText(getEvent(position).getTime());
		// An empty joinNum shows release_noone_sign; otherwise the count is followed by
		// release_number_of_sign, so "5" shows as 5 with that suffix string appended.
		holder.joinNumView
				.setText(getEvent(position).getJoinNum().equals("") ? context
						.getResources().getString(R.string.release_noone_sign)
						: getEvent(position).getJoinNum()
								+ context.getResources().getString(
										R.string.release_number_of_sign));
		holder.imageView.loadImage(context, getEvent(position).getImage());
		
		int onlineId = Integer.parseInt(getEvent(position).getId());
		
		// The publish button is hidden on every row, whatever the status below.
		holder.releaseView.setVisibility(View.GONE);
		// The status comes from CommonUtils under the key event_status with -1 as fallback, not
		// from the item, so every row gets the same edit visibility. A value of 1 shows edit, and
		// 2 or 3 hide it. Any other value, -1 included, leaves a recycled row's edit visibility
		// unchanged.
		switch (CommonUtils.getInt(context, "event_status", -1)) {
		case 1:
			holder.editView.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.editView.setVisibility(View.GONE);
			break;
		case 3:
			holder.editView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		// getType() must parse as an int or NumberFormatException escapes getView; types outside 1
		// to 12 keep whatever label typeView had before.
		switch (Integer.parseInt(getEvent(position).getType())) {
		case 1:
			holder.typeView.setText(context.getResources()
					.getString(R.string.event_type_1));
			break;
		case 2:
			holder.typeView.setText(context.getResources()
					.getString(R.string.event_type_2));
			break;
		case 3:
			holder.typeView.setText(context.getResources()
					.getString(R.string.event_type_3));
			break;
		case 4:
			holder.typeView.setText(context.getResources()
					.getString(R.string.event_type_4));
			break;
		case 5:
			holder.typeView.setText(context.getResources()
					.getString(R.string.event_type_5));
			break;
		case 6:
			holder.typeView.setText(context.getResources()
					.getString(R.string.event_type_6));
			break;
		case 7:
			holder.typeView.setText(context.getResources()
					.getString(R.string.event_type_7));
			break;
		case 8:
			holder.typeView.setText(context.getResources()
					.getString(R.string.event_type_8));
			break;
		case 9:
			holder.typeView.setText(context.getResources()
					.getString(R.string.event_type_9));
			break;
		case 10:
			holder.typeView.setText(context.getResources()
					.getString(R.string.event_type_10));
			break;
		case 11:
			holder.typeView.setText(context.getResources()
					.getString(R.string.event_type_11));
			break;
		case 12:
			holder.typeView.setText(context.getResources()
					.getString(R.string.event_type_12));
			break;
		}
		
		return view;
	}
}
