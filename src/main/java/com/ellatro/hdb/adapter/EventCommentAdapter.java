/*
 * Binds a list of CommentItem to rows showing author name, comment text and a head image from
 * WebImageView. event_comment_item is inflated only when no recycled view is offered. Its three
 * views are kept in an EventCommentHolder set as the view's tag, and all three are rebound on
 * every call.
 */
package com.ellatro.hdb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.eventbar.model.CommentItem;
import com.ellatro.eventbar.view.WebImageView;
import com.ellatro.activity.R;

import java.util.List;

public class EventCommentAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	/**
	 * Reassigned on each getView, so it only points at the holder of the row being bound.
	 */
	private EventCommentHolder holder;
	
	public EventCommentAdapter(Context context, List items) {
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
			holder = new EventCommentHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.event_comment_item, null);
			holder.authorView = (TextView) convertView.findViewById(R.id.text_comment_author);
			holder.contentView = (TextView) convertView.findViewById(R.id.text_comment_content);
			holder.headView = (WebImageView) convertView.findViewById(R.id.img_comment_head);
			convertView.setTag(holder);
		}else {
			holder = (EventCommentHolder) convertView.getTag();
		}
		
		holder.authorView.setText(((CommentItem)items.get(position)).getName());
		holder.contentView.setText(((CommentItem)items.get(position)).getContent());
		// Called on every bind, not just on inflate, so a reused row is always passed the current
		// comment's URL.
		holder.headView.loadImage(context, ((CommentItem)items.get(position)).getHeadUrl(), R.drawable.ic_launcher, 20, true);
		
		return convertView;
	}

}
