/*
 * Supplies one inflated cell per background resource to SetEventBgActivity's grid. It reads the
 * resource array, the selected index, the screen width and the grid padding directly from that
 * activity.
 */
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

    /**
     * The count follows the activity's bgResources array, so an empty array gives an empty grid.
     */
    public int getCount() {
        return this.activity.bgResources.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so the selection mark
        // is only switched on here and never off.
        View view = View.inflate(this.activity.getApplicationContext(), R.layout.item_event_bg, null);
        ImageView bgImage = (ImageView) view.findViewById(R.id.set_event_bg);
        ImageView selectedMark = (ImageView) view.findViewById(R.id.establish_event_selected);
        if (position == this.activity.selectedIndex) {
            selectedMark.setVisibility(View.VISIBLE);
        }
        // Height is a quarter of the screen width minus the grid's horizontal padding: 1080/4 =
        // 270, and padding 12+12 gives 246 px.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, (this.activity.screenWidth / 4) - (this.activity.recommendGrid.getPaddingLeft() + this.activity.recommendGrid.getPaddingRight())));
        // position indexes bgResources directly and must be below getCount().
        bgImage.setImageResource(this.activity.bgResources[position]);
        return view;
    }
}
