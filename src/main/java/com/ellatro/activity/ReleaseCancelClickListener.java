/*
 * Dialog button handler for ReleaseActivity that only collapses all open row layouts in its
 * adapter and leaves the event list unchanged.
 */
package com.ellatro.activity;

import android.content.DialogInterface;

class ReleaseCancelClickListener implements DialogInterface.OnClickListener {
    final ReleaseActivity activity;

    ReleaseCancelClickListener(ReleaseActivity releaseActivity) {
        this.activity = releaseActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.adapter.closeAllLayouts();
    }
}
