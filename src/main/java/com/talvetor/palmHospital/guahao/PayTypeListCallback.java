/*
 * Puts a loaded pay-type list on the pay-type screen and hands the same list object to its
 * adapter, which then redraws; a failure shows a fixed toast.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ToastUtils;

import java.util.List;

class PayTypeListCallback implements DataCallback<List<String>> {

    final PayTypeSelectForGuahaoActivity2 activity;

    PayTypeListCallback(PayTypeSelectForGuahaoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> data) {
        activity.payTypes = data;
        activity.payTypeAdapter.setPayTypes(activity.payTypes);
    }

    @Override
    public void onFailure(Exception error) {
        ToastUtils.show(activity, "获取支付方式失败");
    }
}
