/*
 * Runs on the service's connect thread to open the shared connection and sign in, writing into
 * XMPPService fields. After a fresh login it registers ping checks, then the service as connection
 * listener, then a chat listener, then a pubsub subscription. Failures go to the service's
 * handler: message 2 when login is rejected, message 1 after 30 s when connecting fails.
 */
package com.talvetor.palm.wuhantongji.xmpp;

import android.util.Log;

import com.talvetor.common.util.LogUtil;

import org.jivesoftware.smack.XMPPException;

class LoginTask implements Runnable {

    final XMPPService service;

    private String username;
    private String password;

    public LoginTask(XMPPService service, String username, String password) {
        this.service = service;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // Reuses the service's connection if it has one, else takes the one XMPPManager holds.
            if (this.service.connection == null) {
                this.service.connection = XMPPManager.getConnection();
            }

            if (!this.service.connection.isConnected()) {
                this.service.connection.connect();
            }

            if (this.service.connection == null)
                return;
            // All setup below is skipped on an already authenticated connection, so a repeat run
            // does not add the listeners again.
            if (!this.service.connection.isAuthenticated()) {

                // Login, use "patient" as a resource
                try {
                    this.service.connection.login(this.username,
                            this.password, "patient");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.debug("XMPPService", "xmpp-->loginfail");
                    // Message 2 makes ServiceHandler report a token failure; this task schedules
                    // no retry for a rejected login.
                    this.service.handler.sendEmptyMessage(2);
                    return;
                }

                LogUtil.debug("XMPPService", "xmpp-->regPing");
                this.service.registerPing();

                this.service.connection
                        .addConnectionListener(this.service);

                this.service.connection.getChatManager().addChatListener(
                        new IncomingChatListener(this));

                // To initialize pubsub service
                LogUtil.debug("XMPPService", "xmpp-->PubSub");
                try {
                    this.service.pubSub = new PubSubHelper(
                            this.service.connection,
                            this.service.context);
                    this.service.pubSub.subscribe();
                } catch (XMPPException e) {
                    e.printStackTrace();
                    LogUtil.debug("XMPPService", "xmpp PubSub Error.");
                }
            }
        } catch (XMPPException e) {
            Log.e("XMPPService", "XMPP connection failed.");
            // Message 1 after 30000 ms makes ServiceHandler call connect again.
            this.service.handler.sendEmptyMessageDelayed(1, 30000);
            return;
        }
    }
}
