/*
 * Toasts the result code of the order SMS resend on the success screen; codes 0 to 2 have messages
 * and any other code, 3 included, shows nothing. A failure shows a prefix followed by the
 * exception's toString.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ToastUtils;

class SmsSendResultCallback implements DataCallback<Integer> {
    
    final GuahaoSuccessActivity2 activity;
    
    SmsSendResultCallback(GuahaoSuccessActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer data) {
        switch (data) {
        case 0:
            ToastUtils.show(activity, "短信发送成功");
            break;
        case 1:
            ToastUtils.show(activity, "短信发送失败");
            break;
        case 2:
            ToastUtils.show(activity, "频繁发送信息");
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
