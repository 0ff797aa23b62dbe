package com.g.a.b.g;

/** Stand-in for the WeChat SDK's event handler (IWXAPIEventHandler): a(req) is onReq, a(resp) onResp. */
public interface b {

	void a(com.g.a.b.d.a_2 req);

	void a(com.g.a.b.d.b resp);
}
