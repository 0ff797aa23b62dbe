/*
 * Timer job that clears the activity's exitPending flag and sets exitScheduled; it runs on the
 * timer's thread, not the UI thread.
 */
package com.talvetor.palmHospital.home;

import java.util.TimerTask;

class HomeResetFlagTask extends TimerTask {

    final HomeActivity activity;

    HomeResetFlagTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
        activity.exitScheduled = true;
    }
}
