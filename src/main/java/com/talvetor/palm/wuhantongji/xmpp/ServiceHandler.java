/*
 * Runs the service's retries and failure reports on the looper it is given. Message 1 calls
 * connect. Message 2 passes the invalid-token text to the push manager. Any other code is ignored.
 */
package com.talvetor.palm.wuhantongji.xmpp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talvetor.palm.huarunwugang.R;

class ServiceHandler extends Handler {

    final XMPPService service;

    ServiceHandler(XMPPService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.service.connect();
                break;
            case 2:
                this.service.getPushManager().handleTokenFailure(
                        this.service.getString(R.string.token_failed_invalied));
                break;
        }
    }
}
