/*
 * Dialog button handler that finishes OrderForGuahaoActivity, whatever button was pressed, without
 * dismissing the dialog itself.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    
    final OrderForGuahaoActivity activity;
    
    FinishActivityListener(OrderForGuahaoActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
