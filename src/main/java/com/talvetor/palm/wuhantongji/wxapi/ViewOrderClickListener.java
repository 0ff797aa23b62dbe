/*
 * Dialog button handler that calls the payment activity's openOrderPage; unlike the home button,
 * it does not dismiss the dialog first.
 */
package com.talvetor.palm.wuhantongji.wxapi;

import android.content.DialogInterface;

class ViewOrderClickListener implements DialogInterface.OnClickListener {

    final WXPayEntryActivity activity;

    ViewOrderClickListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openOrderPage();
    }
}
