/*
 * Receives a poster bitmap from Volley's ImageLoader for one event row and places it in that row's
 * poster view, or shows a placeholder when no bitmap is delivered.
 */
package com.ellatro.hdb.adapter;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.ellatro.activity.R;

class EventImageLoadListener implements ImageLoader.ImageListener {

    final EventListAdapter adapter;

    private final String url;

    // 绑定时的那一行, 不是之后才绑定的行
    private final EventViewHolder holder;

    EventImageLoadListener(EventListAdapter adapter, String url){
        this.adapter = adapter;
        this.url = url;
        // Must be constructed after getView assigns adapter.holder for the row being bound, since
        // the holder is captured at this moment.
        this.holder = adapter.holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        if (bitmap != null) {
            // getView tags the poster view with the URL it wants. A row recycled for another event
            // since then carries a different tag, so a late bitmap for the old URL is dropped.
            if (null != holder.posterView.getTag()
                    && holder.posterView.getTag().equals(url)) {
                holder.posterView.setImageBitmap(bitmap);
            }
        } else {
            holder.posterView
                    .setImageResource(R.drawable.event_item_bg);
        }
    }
}
