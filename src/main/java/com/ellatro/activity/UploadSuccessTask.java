/*
 * Runnable that shows the upload_image_success string as a long toast, using the activity's
 * application context.
 */
package com.ellatro.activity;

import com.ellatro.eventbar.transform.ToastUtil;

 class UploadSuccessTask implements Runnable {

    final PersonalActivity activity;

    UploadSuccessTask(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showLongToast(activity.getApplicationContext(),
                        activity.getString(R.string.upload_image_success));
    }
}
