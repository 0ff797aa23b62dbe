/*
 * Shows a short toast saying the server is shutting down; the service posts it through its
 * main-looper handler.
 */
package com.talvetor.palm.wuhantongji.xmpp;

import android.widget.Toast;

import com.talvetor.palm.huarunwugang.R;

class ShutdownToastTask implements Runnable {

    final XMPPService service;

    ShutdownToastTask(XMPPService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Toast.makeText(this.service.context,
                R.string.xmpp_error_system_shutdown, Toast.LENGTH_SHORT)
                .show();
    }
}
