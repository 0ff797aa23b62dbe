package com.g.a.b.d;

/** Stand-in for the WeChat SDK's base request (BaseReq): a() is the request's command type. */
public abstract class a_2 {

	public abstract int a();
}
