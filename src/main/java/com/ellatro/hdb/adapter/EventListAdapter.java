/*
 * Binds event items to rows with a title, an address, a time, a follow toggle and a poster. Each
 * bind creates a PraiseClickListener for the row's position, which calls sendConcernRequest; its
 * ConcernResponseCallback later broadcasts event_update through this adapter's context. Posters
 * come from the shared Volley ImageLoader. EventImageLoadListener matches each loaded bitmap to
 * its row by the URL stored as the poster view's tag.
 */
package com.ellatro.hdb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.http.EsignApplication;
import com.ellatro.eventbar.http.RequestParams;
import com.ellatro.eventbar.model.EventItem;
import com.ellatro.eventbar.util.DensityUtil;
import com.ellatro.eventbar.transform.UserSession;
import com.ellatro.eventbar.view.WebImageView;
import com.ellatro.activity.R;

import java.util.List;

public class EventListAdapter extends BaseAdapter {

    Context context;

    List events;

    /**
     * Holder of the row bound most recently; EventImageLoadListener copies it when constructed, so
     * its value only matters during getView.
     */
    EventViewHolder holder;

    private PraiseClickListener praiseListener;

    public EventListAdapter(Context context, List events){
        this.context = context;
        this.events = events;
    }

    /**
     * 发送收藏，取消收藏请求
     *
     * @param id
     * @param type
     */
    public void sendConcernRequest(String id, String type) {
        // PraiseClickListener passes type "1" when the event is not followed and "2" otherwise;
        // the request also carries the user id from UserSession.
        RequestParams params = new RequestParams();
        params.put("m", "App");
        params.put("c", "User");
        params.put("a", "activityConcern");
        params.put("userId", UserSession.userId);
        params.put("activityId", id);
        params.put("Type", type);
        EsignApplication.httpClient.post("http://www.event-portal.example/index.php", params, new ConcernResponseCallback(this));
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
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A fresh listener per bind ties each row's click to its own position; the field keeps
        // only the latest one.
        praiseListener = new PraiseClickListener(this, position);

        if (view == null) {
            holder = new EventViewHolder(this);
            view = LayoutInflater.from(context).inflate(
                    R.layout.event_list_item, null);
            holder.titleView = (TextView) view
                    .findViewById(R.id.text_event_title);
            holder.addressView = (TextView) view
                    .findViewById(R.id.text_event_address);
            holder.timeView = (TextView) view.findViewById(R.id.text_event_time);
            holder.praiseView = (TextView) view.findViewById(R.id.text_parise_count);
            holder.praiseView.bringToFront();// 让收藏图标在按钮上显示
            holder.posterView = (WebImageView) view
                    .findViewById(R.id.img_poster_bg);

            view.setTag(holder);
        } else {
            holder = (EventViewHolder) view.getTag();
        }

        holder.titleView.setText(((EventItem) events.get(position)).getTitle());
        holder.addressView.setText(((EventItem) events.get(position)).getAddress());
        holder.timeView.setText(((EventItem) events.get(position)).getTime());

        // Set on every bind, including recycled rows, so the toggle acts on the event the row now
        // shows.
        holder.praiseView.setOnClickListener(praiseListener);

        // Only the string "1" counts as followed; null or any other value shows the unfollowed
        // icon.
        if ("1".equals(((EventItem) events.get(position)).getIsFollow())) {// 已赞
            holder.praiseView
                    .setBackgroundResource(R.drawable.event_parised);
        } else {// 未赞
            holder.praiseView
                    .setBackgroundResource(R.drawable.event_parise);
        }

        String url = ((EventItem) events.get(position)).getPosterUrl();
        // The tag must be set before the load starts, because Volley may deliver a cached bitmap
        // at once and EventImageLoadListener compares its URL with this tag.
        holder.posterView.setTag(url);
        // Volley scales the bitmap to at most 720 by 108 dp, converted to pixels for this screen.
        EventBarApplication.imageLoader.get(url,
                new EventImageLoadListener(this, url), DensityUtil.dip2px(context, 720.0F),
                DensityUtil.dip2px(context, 108.0F));

        return view;
    }
}
