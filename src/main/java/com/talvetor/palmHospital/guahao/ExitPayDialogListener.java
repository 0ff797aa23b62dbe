/*
 * Dialog button handler that dismisses the dialog first and then leaves payment through the
 * pay-type screen's exitPay.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class ExitPayDialogListener implements DialogInterface.OnClickListener {
    
    final PayTypeSelectForGuahaoActivity2 activity;
    
    ExitPayDialogListener(PayTypeSelectForGuahaoActivity2 activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.exitPay();
    }
}
