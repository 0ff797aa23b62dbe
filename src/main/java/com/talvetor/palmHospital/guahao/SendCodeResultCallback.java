/*
 * Toasts the result code of a check-code resend on the check-code screen: 0 to 3 each have a
 * message and other codes show nothing. Unlike SendCodeCallback, success opens no other screen. A
 * failure shows a prefix followed by the exception's toString.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ToastUtils;

class SendCodeResultCallback implements DataCallback<Integer> {
    
    final GetSubmitOrderCheckCodeActivity activity;
    
    SendCodeResultCallback(GetSubmitOrderCheckCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer data) {
        switch (data) {
        case 0:
            ToastUtils.show(activity, "短信验证码发送成功");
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
        ToastUtils.show(activity, "异常" + error);

    }
}
