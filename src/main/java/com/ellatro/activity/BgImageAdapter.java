package com.ellatro.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class BgImageAdapter extends BaseAdapter {
    final SetEventBgActivity activity;

    BgImageAdapter(SetEventBgActivity setEventBgActivity) {
        this.activity = setEventBgActivity;
    }

    public int getCount() {
        return this.activity.bgResources.length;
    }

    public Object getItem(int i) {
        // No item objects or ids. Rows are addressed by position into bgResources.
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = View.inflate(this.activity.getApplicationContext(), R.layout.item_event_bg, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.set_event_bg);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.establish_event_selected);
        // A fresh row is inflated each time, so only the selected row needs its mark switched on.
        if (i == this.activity.selectedIndex) {
            imageView2.setVisibility(0);
        }
        // Height is a quarter of the screen width minus the grid's horizontal padding: 1080/4 =
        // 270, and padding 12+12 gives 246 px. Width -2 is WRAP_CONTENT.
        inflate.setLayoutParams(new AbsListView.LayoutParams(-2, (this.activity.screenWidth / 4) - (this.activity.recommendGrid.getPaddingLeft() + this.activity.recommendGrid.getPaddingRight())));
        imageView.setImageResource(this.activity.bgResources[i]);
        return inflate;
    }
}
