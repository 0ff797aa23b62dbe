/*
 * Stores loaded order info on OrderForGuahaoActivity and then binds the order, contact, doctor and
 * pay sections; the field is set first because the bind methods take no argument. Failures go to
 * onLoadOrderFailed.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.entity.OrderInfo;

class OrderInfoCallback implements DataCallback<OrderInfo> {

    final OrderForGuahaoActivity activity;

    OrderInfoCallback(OrderForGuahaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OrderInfo data) {
        activity.orderInfo = data;
        activity.bindOrderInfo();
        activity.bindContactInfo();
        activity.bindDoctorInfo();
        activity.bindPayInfo();
    }

    @Override
    public void onFailure(Exception error) {
        activity.onLoadOrderFailed(error);
    }
}
