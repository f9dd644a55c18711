/*
 * Lists EventItem rows on swipeable SwipeLayout views inflated from item_my_release, reusing the
 * ReleaseViewHolder that MyReleaseAdapter also uses. Every getView hides the release, edit and
 * delete views. It rebinds title, address, time, join count, poster and a type label, and attaches
 * new click listeners built with this adapter and the row position. One SwipeStateListener,
 * created with this adapter, is shared by all rows. openLayouts holds the layouts that
 * closeAllLayouts closes and empties.
 */
package com.ellatro.hdb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.eventbar.model.EventItem;
import com.ellatro.eventbar.view.SwipeLayout;
import com.ellatro.eventbar.view.SwipeListener;
import com.ellatro.eventbar.view.WebImageView;
import com.ellatro.activity.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class JoinedEventAdapter extends BaseAdapter {

    Context context;
    /**
     * Raw list; getEvent casts every element to EventItem, so any other element throws
     * ClassCastException when bound.
     */
    ArrayList data;
    ItemClickCallback listener;

    public JoinedEventAdapter(Context context, ArrayList data) {
        this.context = context;
        this.data = data;
    }

    public EventItem getEvent(int position) {
        return (EventItem) data.get(position);
    }

    private SwipeListener swipeListener = new SwipeStateListener(this);

    /**
     * Package-visible set of SwipeLayout rows; being a HashSet, adding a layout twice keeps one
     * entry, so closeAllLayouts closes it once.
     */
    HashSet<SwipeLayout> openLayouts = new HashSet<SwipeLayout>();
    
    /**
     * Closes each tracked layout with close(true), then empties the set; clearing after the loop
     * rather than removing inside it keeps the set unchanged while its iterator runs.
     */
    public void closeAllLayouts() {
        SwipeLayout layout;
        for (Iterator<SwipeLayout> it = openLayouts.iterator(); it.hasNext(); ) {
            layout = it.next();
            layout.close(true);
        }
        openLayouts.clear();
    }

    public void setListener(ItemClickCallback listener) {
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
        if(convertView == null){
        	holder = new ReleaseViewHolder();
            view = (SwipeLayout) View.inflate(context, R.layout.item_my_release, null);
            holder.releaseView = (TextView) view.findViewById(R.id.right_release);
            holder.editView = (TextView) view.findViewById(R.id.right_edit);
            holder.deleteView = (TextView) view.findViewById(R.id.right_delete);
			holder.titleView = (TextView) view.findViewById(R.id.left_title);
			holder.addressView = (TextView) view.findViewById(R.id.left_address);
			holder.timeView = (TextView) view.findViewById(R.id.left_time);
			holder.typeView = (TextView) view.findViewById(R.id.left_type);
			holder.joinNumView = (TextView) view.findViewById(R.id.left_joinnum);
			holder.imageView = (WebImageView) view.findViewById(R.id.left_image);
			view.setTag(holder);
        }else{
            view = (SwipeLayout) convertView;
            holder = (ReleaseViewHolder)convertView.getTag();
        }
        // Hidden on every bind, so a recycled view never shows these three items in this list.
        holder.releaseView.setVisibility(View.GONE);
		holder.editView.setVisibility(View.GONE);
		holder.deleteView.setVisibility(View.GONE);
		
        // Listeners are reattached on every bind because a recycled row may have been bound to
        // another position; each new listener is built with the current position and replaces the
        // one made for the old position.
        view.setOnSwipeListener(swipeListener);
        view.getBackView().findViewById(R.id.right_delete).setOnClickListener(new ItemClickListener(this, position));
        view.getFrontView().setOnClickListener(new EventDetailClickListener(this, position));
        
        holder.titleView.setText(getEvent(position).getTitle());
    	holder.addressView.setText(getEvent(position).getAddress());
    	holder.timeView.setText(getEvent(position).getTime());
    	holder.joinNumView.setText(getEvent(position).getJoinNum());
    	holder.imageView.loadImage(context, getEvent(position).getPosterUrl());
        // getType() must be a decimal integer string or parseInt throws NumberFormatException.
        // Values 1 to 12 pick the matching event_type string, so type "3" shows event_type_3. Any
        // other value leaves the label as it was.
        switch (Integer.parseInt(getEvent(position).getType())) {
    		case 1:
    			holder.typeView.setText(context.getResources().getString(R.string.event_type_1));
    			break;
    		case 2:
    			holder.typeView.setText(context.getResources().getString(R.string.event_type_2));
    			break;
    		case 3:
    			holder.typeView.setText(context.getResources().getString(R.string.event_type_3));
    			break;
    		case 4:
    			holder.typeView.setText(context.getResources().getString(R.string.event_type_4));
    			break;
    		case 5:
    			holder.typeView.setText(context.getResources().getString(R.string.event_type_5));
    			break;
    		case 6:
    			holder.typeView.setText(context.getResources().getString(R.string.event_type_6));
    			break;
    		case 7:
    			holder.typeView.setText(context.getResources().getString(R.string.event_type_7));
    			break;
    		case 8:
    			holder.typeView.setText(context.getResources().getString(R.string.event_type_8));
    			break;
    		case 9:
    			holder.typeView.setText(context.getResources().getString(R.string.event_type_9));
    			break;
    		case 10:
    			holder.typeView.setText(context.getResources().getString(R.string.event_type_10));
    			break;
    		case 11:
    			holder.typeView.setText(context.getResources().getString(R.string.event_type_11));
    			break;
    		case 12:
    			holder.typeView.setText(context.getResources().getString(R.string.event_type_12));
    			break;
    		}
        
        return view;
    }

}
