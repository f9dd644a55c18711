/*
 * Dialog button handler that opens the given URL with an ACTION_VIEW intent, or shows a toast when
 * there is no usable URL.
 */
package com.ellatro.eventbar.transform;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ellatro.activity.R;

class DownloadClickListener implements DialogInterface.OnClickListener {

    private final String url;
    private final Activity activity;

    DownloadClickListener(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the four-letter text "null" counts as absent; that case shows the
        // text_download_path message instead of starting an activity.
        if (!"null".equals(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } else {
            ToastUtil.show(activity,
                    activity.getString(R.string.text_download_path));
        }
    }

}
