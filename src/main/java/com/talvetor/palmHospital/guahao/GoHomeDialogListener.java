/*
 * Dialog button handler that returns to HomeActivity; FLAG_ACTIVITY_CLEAR_TOP brings an existing
 * HomeActivity in the task forward and finishes the activities above it, such as this order
 * screen.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvetor.palmHospital.home.HomeActivity;

class GoHomeDialogListener implements DialogInterface.OnClickListener {
    
    final OrderForGuahaoActivity activity;
    
    GoHomeDialogListener(OrderForGuahaoActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent home = new Intent(activity, HomeActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(home);
        dialog.dismiss();
    }
}
