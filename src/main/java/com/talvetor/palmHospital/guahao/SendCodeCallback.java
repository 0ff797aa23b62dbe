/*
 * Handles the result code of sending the order check code from the order screen: 0 opens
 * GetSubmitOrderCheckCodeActivity with the order data, 1 to 3 each show a toast, and other codes
 * are ignored. Exceptions toast their message.
 */
package com.talvetor.palmHospital.guahao;

import android.content.Intent;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;

class SendCodeCallback implements DataCallback<Integer> {
    
    final OrderForGuahaoActivity activity;
    
    SendCodeCallback(OrderForGuahaoActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Integer data) {
        switch (data) {
        case 0:
            ToastUtils.show(activity, "短信验证码发送成功");
            // The extra keys are the names under which the check-code screen gets the order info,
            // submit entity, shift table, doctor detail and order type, so they have to match what
            // that screen reads.
            Intent i = new Intent(
                    activity,
                    GetSubmitOrderCheckCodeActivity.class);
            i.putExtra("mOrderInfo",
                    activity.orderInfo);
            i.putExtra(
                    "mOrderSubmitEntity",
                    activity.orderSubmitEntity);
            i.putExtra("mShiftTable",
                    activity.shiftTable);
            i.putExtra("mDoctorDetail",
                    activity.doctorDetail);
            i.putExtra("mOrderType",
                    activity.orderType);
            activity.startActivity(i);
            break;
        case 1:
            ToastUtils.show(activity, "短信验证码发送失败");
            break;
        case 2:
            ToastUtils.show(activity, "频繁发送信息");
            break;
        case 3:
            ToastUtils.show(activity, "就诊人手机号码为空");
            break;

        default:
            break;
        }
    }

    @Override
    public void onFailure(Exception error) {
        ToastUtils.show(activity, ExceptionMessageUtil.getExceptionMessage(error));
    }
}
