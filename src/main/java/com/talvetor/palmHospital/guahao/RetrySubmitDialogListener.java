/*
 * Dialog button handler that calls submitOrder on the order screen again; it does not dismiss the
 * dialog itself.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class RetrySubmitDialogListener implements DialogInterface.OnClickListener {
    
    final OrderForGuahaoActivity activity;
    
    RetrySubmitDialogListener(OrderForGuahaoActivity activity){
        this.activity = activity;
        
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitOrder();
    }
}
