/*
 * Dialog button handler that dismisses the dialog and then calls exitPay on the pay-type screen,
 * doing the same as ExitPayDialogListener.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class DismissPayDialogListener implements DialogInterface.OnClickListener {
    
    final PayTypeSelectForGuahaoActivity2 activity;
    
    DismissPayDialogListener(PayTypeSelectForGuahaoActivity2 activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.exitPay();
    }
}
