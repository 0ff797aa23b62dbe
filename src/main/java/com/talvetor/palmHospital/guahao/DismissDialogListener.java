/*
 * Dialog button handler for the check-code screen that only dismisses the dialog, leaving the
 * screen open.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final GetSubmitOrderCheckCodeActivity activity;
    
    DismissDialogListener(GetSubmitOrderCheckCodeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
