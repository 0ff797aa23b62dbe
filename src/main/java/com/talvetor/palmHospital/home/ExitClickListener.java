/*
 * Dialog button handler that finishes the WelcomeActivity it was built with, whatever button index
 * it receives.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final WelcomeActivity activity;

    ExitClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
