/*
 * Item click handler on the success screen that resends the order SMS through SendCodeTask only
 * for a row tagged "reSendMSG", reporting to smsCallback; clicks on other rows do nothing.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.palmHospital.task.SendCodeTask;

class ResendSmsClickListener implements AdapterView.OnItemClickListener {
    
    final GuahaoSuccessActivity2 activity;
    
    ResendSmsClickListener(GuahaoSuccessActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Object tag = view.getTag();
        if ("reSendMSG".equals(tag)) {
            SendCodeTask task = new SendCodeTask(
                    activity, activity.orderId,
                    activity.smsCallback);
            task.execute();
        }
    }
}
