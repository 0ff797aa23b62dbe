/*
 * Click handler that forwards a click to GuahaoSuccessActivity2.onConfirm, whichever view was
 * clicked.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    
    final GuahaoSuccessActivity2 activity;
    
    ConfirmClickListener(GuahaoSuccessActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onConfirm();
    }
}
