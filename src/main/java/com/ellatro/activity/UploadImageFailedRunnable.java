/*
 * Closes the progress dialog and shows a long upload-failure toast for SetEventBgActivity, as a
 * Runnable for whichever thread runs it.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.CommonUtils;
import com.ellatro.eventbar.transform.ToastUtil;

class UploadImageFailedRunnable implements Runnable {
    final SetEventBgActivity activity;

    UploadImageFailedRunnable(SetEventBgActivity setEventBgActivity) {
        this.activity = setEventBgActivity;
    }

    public void run() {
        CommonUtils.dismissProgress();
        ToastUtil.showLongToast(this.activity.getApplicationContext(), this.activity.getString(R.string.upload_image_failed));
    }
}
