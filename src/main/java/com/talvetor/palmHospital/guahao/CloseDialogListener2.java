/*
 * Dialog button handler for the pay-type screen that just dismisses the dialog; the held activity
 * is not touched by the click.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class CloseDialogListener2 implements DialogInterface.OnClickListener {

    final PayTypeSelectForGuahaoActivity2 activity;
    
    CloseDialogListener2(PayTypeSelectForGuahaoActivity2 activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
