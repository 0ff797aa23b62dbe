/*
 * Runs the Alipay payment for one set of order parameters and posts the SDK's result string to the
 * activity's payHandler as message 1, the code PayResultHandler acts on.
 */
package com.talvetor.palmHospital.guahao;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {

    final PayOrderCallback owner;
    private final String payParams;

    AlipayRunnable(PayOrderCallback owner, String payParams) {
        this.owner = owner;
        this.payParams = payParams;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(owner.activity);
        // 调用支付接口
        String result = alipay.pay(payParams);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        owner.activity.payHandler.sendMessage(msg);
    }
}
