/*
 * Receives the pay mode number for the order screen, stores it in payMode and shows it; a failure
 * only shows a fixed toast.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ToastUtils;

class PayTypeCallback implements DataCallback<Integer> {
    
    final OrderForGuahaoActivity activity;
    
    PayTypeCallback(OrderForGuahaoActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Integer data) {
        activity.payMode = data;
        activity.showPayMode(activity.payMode);
    }

    @Override
    public void onFailure(Exception error) {
        ToastUtils.show(activity, "获取支付方式失败");
    }
}
