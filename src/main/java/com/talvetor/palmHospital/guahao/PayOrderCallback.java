/*
 * Receives the Alipay order parameters for the pay-type screen; on success it runs AlipayRunnable
 * on a new thread, one per success, and on failure toasts the error's message.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;

class PayOrderCallback implements DataCallback<String> {
    
    final PayTypeSelectForGuahaoActivity2 activity;

    PayOrderCallback(PayTypeSelectForGuahaoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception error) {
        ToastUtils.show(activity, ExceptionMessageUtil.getExceptionMessage(error));
    }

    @Override
    public void onSuccess(String data) {
        // The runnable reaches the activity and its payHandler through this callback.
        AlipayRunnable runnable = new AlipayRunnable(this, data);

        Thread payThread = new Thread(runnable);
        payThread.start();
    }
}
