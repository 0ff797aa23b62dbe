package com.g.a.b.g;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Stand-in for the WeChat SDK's API object (IWXAPI). There is no WeChat here, so nothing is ever
 * paid: a(req) (sendReq) answers a complete pay request as cancelled (-2) and an incomplete one as
 * failed (-1); only a test may make it answer paid (0), with setPaidForTest. As WeChat does, it hands
 * the answer to the app's activity named ….wxapi.WXPayEntryActivity (looked up among the app's
 * activities), whose a(intent, handler) (handleIntent) turns it into a response for its handler.
 */
public class a_2 {

	private static volatile boolean paid;

	private final Context context;
	private final String appId;

	a_2(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/** sendReq: false when the app has no WXPayEntryActivity to answer to. */
	public boolean a(com.g.a.b.d.a_2 req) {
		com.g.a.b.f.a pay = (com.g.a.b.f.a) req;
		boolean complete = !TextUtils.isEmpty(pay.appId) && pay.appId.equals(appId) && !TextUtils.isEmpty(pay.partnerId)
				&& !TextUtils.isEmpty(pay.prepayId) && !TextUtils.isEmpty(pay.nonceStr)
				&& !TextUtils.isEmpty(pay.timeStamp) && !TextUtils.isEmpty(pay.packageValue) && !TextUtils.isEmpty(pay.sign);
		try {
			for (ActivityInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES).activities) {
				if (info.name.endsWith(".wxapi.WXPayEntryActivity")) {
					Intent intent = new Intent().setClassName(context, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra("wx.type", req.a()).putExtra("wx.errCode", !complete ? -1 : paid ? 0 : -2);
					context.startActivity(intent);
					return true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// the app itself is always found
		}
		return false;
	}

	/** handleIntent: false when the intent carries no answer. */
	public boolean a(Intent intent, b handler) {
		if (intent == null || !intent.hasExtra("wx.errCode")) {
			return false;
		}
		handler.a(new com.g.a.b.d.b(intent.getIntExtra("wx.type", 0), intent.getIntExtra("wx.errCode", -1)));
		return true;
	}

	/** For tests only: whether later payments are answered as paid. */
	public static void setPaidForTest(boolean value) {
		paid = value;
	}
}
