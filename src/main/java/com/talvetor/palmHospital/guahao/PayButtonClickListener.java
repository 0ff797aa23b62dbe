/*
 * Click handler for the pay button that starts payment through the pay-type screen's startPay,
 * whichever view was clicked.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

class PayButtonClickListener implements View.OnClickListener {
    
    final PayTypeSelectForGuahaoActivity2 activity;

    PayButtonClickListener(PayTypeSelectForGuahaoActivity2 activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.startPay();
    }
}
