/*
 * Shows notice items as rows of title, content and time. Rows are inflated only when no recycled
 * view is offered. The NoticeViewHolder kept as the view tag lets later binds reset the three
 * texts without lookups.
 */
package com.ellatro.hdb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.eventbar.model.NoticeItem;
import com.ellatro.activity.R;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {

    /**
     * Every element must be a NoticeItem; getNotice casts each one and throws ClassCastException
     * otherwise.
     */
    private ArrayList notices;

    private Context context;

    public NoticeAdapter(Context context, ArrayList noticeList) {
        this.context = context;
        this.notices = noticeList;
    }

    public NoticeItem getNotice(int position) {
        return (NoticeItem) notices.get(position);
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return getNotice(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A local variable rather than a field, so each bind uses only the holder of the view it
        // returns.
        NoticeViewHolder holder;
        if (view == null) {
            holder = new NoticeViewHolder();
            view = View.inflate(context, R.layout.item_notice_view, null);
            holder.titleView = (TextView) view.findViewById(R.id.notice_title);
            holder.contentView = (TextView) view.findViewById(R.id.notice_content);
            holder.timeView = (TextView) view.findViewById(R.id.notice_time);
            view.setTag(holder);
        } else {
            holder = (NoticeViewHolder) view.getTag();
        }

        holder.titleView.setText(getNotice(position).getTitle());
        holder.contentView.setText(getNotice(position).getContent());
        holder.timeView.setText(getNotice(position).getTime());

        return view;
    }
}
