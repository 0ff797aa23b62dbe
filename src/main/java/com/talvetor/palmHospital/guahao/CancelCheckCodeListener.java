/*
 * Dialog button handler that closes the dialog, finishes the check-code screen and removes the
 * pending countdown runnable so it stops reposting itself.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class CancelCheckCodeListener implements DialogInterface.OnClickListener {

    final GetSubmitOrderCheckCodeActivity activity;

    CancelCheckCodeListener(GetSubmitOrderCheckCodeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
    }
}
