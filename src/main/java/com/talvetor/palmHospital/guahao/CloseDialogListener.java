/*
 * Dialog button handler for the pay-type screen that only dismisses the dialog; the held activity
 * is not used by the click.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

    final PayTypeSelectForGuahaoActivity2 activity;
    
    CloseDialogListener(PayTypeSelectForGuahaoActivity2 activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
