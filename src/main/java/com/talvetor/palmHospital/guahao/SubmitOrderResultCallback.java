/*
 * On a successful order submit from the order screen, opens OrderInfoForGuahaoActivity2 for the
 * returned order id and type and finishes the order screen, so Back does not lead to it again.
 * Failures toast the error's message.
 */
package com.talvetor.palmHospital.guahao;

import android.content.Intent;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.SubmitOrderResult;

class SubmitOrderResultCallback implements DataCallback<SubmitOrderResult> {
    
    final OrderForGuahaoActivity activity;
    
    SubmitOrderResultCallback(OrderForGuahaoActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(final SubmitOrderResult data) {
        Intent intent = OrderInfoForGuahaoActivity2.createIntent(
                activity, data.getOrderId(), data.getOrderType());
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFailure(Exception error) {
        ToastUtils.show(activity, ExceptionMessageUtil.getExceptionMessage(error));
    }
}
