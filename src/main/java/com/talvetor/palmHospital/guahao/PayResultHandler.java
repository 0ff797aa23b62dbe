/*
 * Turns the Alipay result posted as message 1 into a toast and onPaySuccess, or into showPayFailed
 * with an empty text; other message codes are ignored.
 */
package com.talvetor.palmHospital.guahao;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvetor.server.entity.PayResult;

class PayResultHandler extends Handler {
	
	final PayTypeSelectForGuahaoActivity2 activity;
	
	PayResultHandler(PayTypeSelectForGuahaoActivity2 activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: 
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.getResultStatus();

			// resultStatus 为“9000”代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				activity.onPaySuccess();
			} else {
				activity.showPayFailed("");
			}
			break;
		default:
			break;
		}
	}
}
