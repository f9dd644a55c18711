/*
 * Runnable that shows the upload_image_failed string as a long toast for PersonalActivity and does
 * nothing else.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.ToastUtil;

 class UploadFailureTask implements Runnable {

    final PersonalActivity activity;

    UploadFailureTask(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showLongToast(activity.getApplicationContext(),
                        activity.getString(R.string.upload_image_failed));
    }

}
