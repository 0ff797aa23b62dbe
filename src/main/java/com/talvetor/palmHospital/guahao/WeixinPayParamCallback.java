/*
 * Listener of WeixinPayParamTask for the pay-type screen: loaded parameters start the WeChat
 * payment, while a null result or an exception shows the same failure toast, the exception case
 * with its message appended, where a null message reads as "null".
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.WeixinPayParamEntity;

class WeixinPayParamCallback implements WeixinPayParamListener {

    final PayTypeSelectForGuahaoActivity2 activity;

    WeixinPayParamCallback(PayTypeSelectForGuahaoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPayParamLoaded(WeixinPayParamTask task,
            WeixinPayParamEntity payParam) {
        if (payParam != null) {
            activity.startWeixinPay(payParam);
        } else {
            ToastUtils.show(activity, "获取支付参数失败");
        }
    }

    @Override
    public void onPayParamFailed(WeixinPayParamTask task, Exception error) {
        ToastUtils.show(activity, "获取支付参数失败" + error.getMessage());
    }
}
