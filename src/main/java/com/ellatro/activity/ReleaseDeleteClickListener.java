package com.ellatro.activity;

import android.content.DialogInterface;

class ReleaseDeleteClickListener implements DialogInterface.OnClickListener {
    final ReleaseActivity activity;
    /**
     * Fixed when the dialog is built. events must not be reordered before the click.
     */
    private final int position;

    ReleaseDeleteClickListener(ReleaseActivity releaseActivity, int i) {
        this.activity = releaseActivity;
        this.position = i;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.deleteEvent(this.position);
    }
}
