package com.g.a.b.g;

import android.content.Context;

/** Stand-in for the WeChat SDK's factory (WXAPIFactory): a(context, appId) makes the API object. */
public class c {

	public static a_2 a(Context context, String appId) {
		return new a_2(context, appId);
	}
}
