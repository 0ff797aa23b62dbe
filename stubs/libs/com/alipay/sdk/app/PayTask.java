package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's SDK class com.alipay.sdk.app.PayTask (the old pay(String) form). There is
 * no Alipay here, so nothing is ever paid: an order string without out_trade_no and total_fee
 * answers resultStatus 4000 (order failed), any other answers 6001 (the user left the payment).
 * Only a test may make it answer 9000 (paid), with setPaidForTest.
 */
public class PayTask {

	private static volatile boolean paid;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Takes the order string and answers the result string, resultStatus={..};memo={..};result={..}. */
	public String pay(String orderInfo) {
		String status, memo, result = "";
		if (activity == null || orderInfo == null || !orderInfo.contains("out_trade_no=") || !orderInfo.contains("total_fee=")) {
			status = "4000";
			memo = "订单支付失败";
		} else if (paid) {
			status = "9000";
			memo = "";
			result = orderInfo + "&success=\"true\"";
		} else {
			status = "6001";
			memo = "用户中途取消";
		}
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}

	/** For tests only: whether later payments are answered as paid. */
	public static void setPaidForTest(boolean value) {
		paid = value;
	}
}
