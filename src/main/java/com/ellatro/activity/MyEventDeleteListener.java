/*
 * Reacts to an item click by showing a toast of "delete：" followed by the item number. Nothing is
 * removed from the list or sent anywhere.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.ToastUtil;
import com.ellatro.hdb.adapter.ItemClickCallback;

 class MyEventDeleteListener implements ItemClickCallback {

    final MyEventActivity activity;

    MyEventDeleteListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int item) {
        ToastUtil.show(activity.getApplicationContext(), "delete：" + item);
    }
}
