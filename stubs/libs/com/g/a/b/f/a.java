package com.g.a.b.f;

/** Stand-in for the WeChat SDK's pay request (PayReq, command type 5): the parameters the backend signs. */
public class a extends com.g.a.b.d.a_2 {

	public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;

	@Override
	public int a() {
		return 5;
	}
}
