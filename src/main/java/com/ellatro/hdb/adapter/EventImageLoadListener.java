package com.ellatro.hdb.adapter;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.ellatro.activity.R;

class EventImageLoadListener implements ImageLoader.ImageListener {

    final EventListAdapter adapter;

    private final String url;

    EventImageLoadListener(EventListAdapter adapter, String url){
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        if (bitmap != null) {
            if (null != adapter.holder.posterView.getTag()
                    && adapter.holder.posterView.getTag().equals(url)) {
                adapter.holder.posterView.setImageBitmap(bitmap);
            }
        } else {
            adapter.holder.posterView
                    .setImageResource(R.drawable.event_item_bg);
        }
    }
}
