/*
 * Runnable that calls PersonalActivity.uploadHeadImage on whichever thread runs it.
 */
package com.ellatro.activity;

 class PersonalRefreshTask implements Runnable {

    final PersonalActivity activity;

    PersonalRefreshTask(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadHeadImage();
    }
}
