/*
 * Dialog click handler that does nothing, for buttons whose only effect is closing the dialog.
 */
package com.ellatro.eventbar.transform;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
