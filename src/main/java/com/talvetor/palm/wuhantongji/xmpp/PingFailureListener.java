/*
 * Answers a failed ping by calling the service's connect, which does nothing while a connect
 * thread is alive or credentials are missing.
 */
package com.talvetor.palm.wuhantongji.xmpp;

import com.talvetor.common.util.LogUtil;

import org.jivesoftware.smackx.ping.PingFailedListener;

class PingFailureListener implements PingFailedListener {

    final XMPPService service;

    PingFailureListener(XMPPService service) {
        this.service = service;
    }

    @Override
    public void pingFailed() {
        LogUtil.debug("XMPPService", "pingFailed---> retry to reconnect.");
        this.service.connect();
    }

}
