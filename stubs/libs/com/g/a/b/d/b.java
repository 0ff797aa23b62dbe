package com.g.a.b.d;

/** Stand-in for the WeChat SDK's base response (BaseResp): a is the error code (0 done, -1 failed, -2 cancelled), a() the command type. */
public class b {

	public int a;

	int type;

	public b(int type, int errCode) {
		this.type = type;
		this.a = errCode;
	}

	public int a() {
		return type;
	}
}
