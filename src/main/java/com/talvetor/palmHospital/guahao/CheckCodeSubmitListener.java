/*
 * Submit handler of the check-code screen: a six-character code is stored on the order entity and
 * sent through PlaceOrderTask or SubmitOrderTask by orderType, and any other input gets a toast.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.task.PlaceOrderTask;
import com.talvetor.palmHospital.task.SubmitOrderTask;

class CheckCodeSubmitListener implements View.OnClickListener {
    
    final GetSubmitOrderCheckCodeActivity activity;
    
    CheckCodeSubmitListener(GetSubmitOrderCheckCodeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // 执行提交
        String code = activity.checkCodeInput.getText().toString();
        // Only the length is checked, so any six characters pass, for example "12 45a", while
        // "12345" goes to the toasts below.
        if (code.trim() != null && code.length() == 6) {
            activity.orderSubmitEntity.setCheckCode(code);
            switch (activity.orderType) {
            case 1:
                // Order type 1 first puts the order user's token on the application, before
                // PlaceOrderTask runs.
                String token = activity.orderSubmitEntity.getUser().getToken();
                ((PalmHospitalApplication) activity.application).setToken(token);
                
                new PlaceOrderTask(activity,
                        activity.orderSubmitEntity, activity.submitCallback).execute();
                break;
            case 2:
                new SubmitOrderTask(activity,
                        activity.orderSubmitEntity, activity.submitCallback).execute();

                break;
            default:
                ToastUtils.show(activity, "错误的订单类型");
                break;
            }
        } else {
            // With a wrong-length code, the toast depends on whether a countdown is still running:
            // above zero seconds it reminds of the one-per-60-seconds limit.
            if (activity.countdownSeconds > 0) {
                ToastUtils.show(activity, "60秒内只可获取一次验证码");
            } else {
                ToastUtils.show(activity,
                        "验证码格式有误，请认真核对");
            }
        }
    }
}
