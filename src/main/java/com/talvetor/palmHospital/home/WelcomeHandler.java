/*
 * Runs the delayed startup step for WelcomeActivity. On any message it logs an event with the
 * hospital header id string and starts the sub-hospital request.
 */
package com.talvetor.palmHospital.home;

import android.os.Handler;
import android.os.Message;

import com.talvetor.palm.huarunwugang.R;

class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.mStub.logEvent(activity
                .getString(R.string.hospital_header_id));
        new SubHospitalListTask(activity, activity).execute();
    }
}
