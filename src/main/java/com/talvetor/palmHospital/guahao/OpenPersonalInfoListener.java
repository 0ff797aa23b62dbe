/*
 * Dialog button handler that opens the personal-info screen for a result with request code 7, so
 * the order screen's onActivityResult sees 7 when that screen returns.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvetor.palmHospital.me.contact.PerfectPresonalInfoActivity;

class OpenPersonalInfoListener implements DialogInterface.OnClickListener {
    
    final OrderForGuahaoActivity activity;
    
    OpenPersonalInfoListener(OrderForGuahaoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = PerfectPresonalInfoActivity
                .createIntent(activity);
        activity.startActivityForResult(intent, 7);
    }
}
