/*
 * Dialog button handler that dismisses the dialog and then calls retryPay on the pay-type screen
 * to try the payment again.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class RetryPayDialogListener implements DialogInterface.OnClickListener {
    
    final PayTypeSelectForGuahaoActivity2 activity;
    
    RetryPayDialogListener(PayTypeSelectForGuahaoActivity2 activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.retryPay();
    }
}
