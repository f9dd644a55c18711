/*
 * Dialog button handler that asks ReleaseActivity to delete the event at the position captured
 * when the dialog was built.
 */
package com.ellatro.activity;

import android.content.DialogInterface;

class ReleaseDeleteClickListener implements DialogInterface.OnClickListener {
    final ReleaseActivity activity;
    private final int position;

    ReleaseDeleteClickListener(ReleaseActivity releaseActivity, int position) {
        this.activity = releaseActivity;
        // The position is fixed here and must still be valid when the button is pressed.
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleteEvent(this.position);
    }
}
