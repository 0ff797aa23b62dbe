/*
 * Dialog button handler that closes the dialog, then sends the user home through the payment
 * activity's openHomePage.
 */
package com.talvetor.palm.wuhantongji.wxapi;

import android.content.DialogInterface;

class GoHomeClickListener implements DialogInterface.OnClickListener {

    final WXPayEntryActivity activity;

    GoHomeClickListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.openHomePage();
    }
}
