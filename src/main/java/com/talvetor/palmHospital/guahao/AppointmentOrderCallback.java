/*
 * Receives the appointment order loaded for GuahaoSuccessActivity2; on success it shows the
 * wait-for-payment time, sends the order SMS and shows the success details, in that order, and on
 * failure toasts the error's message.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.AppointmentOrder;

class AppointmentOrderCallback implements DataCallback<AppointmentOrder> {
    
    final GuahaoSuccessActivity2 activity;
    
    AppointmentOrderCallback(GuahaoSuccessActivity2 activity){
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(AppointmentOrder data) {
        activity.showWaitPayTime(data);
        activity.sendOrderSms(data);
        activity.showSuccessInfo(data);

    }

    @Override
    public void onFailure(Exception error) {
        ToastUtils.show(activity, ExceptionMessageUtil.getExceptionMessage(error));
    }
}
