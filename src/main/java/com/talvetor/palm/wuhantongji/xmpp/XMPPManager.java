package com.talvetor.palm.wuhantongji.xmpp;

import android.os.Build;

import com.talvetor.common.util.LogUtil;
import com.talvetor.palm.wuhantongji.push.common.PushCredentials;

import java.io.File;

import org.jivesoftware.smack.AndroidConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Holds one process-wide connection. It is created on first request and reused by every caller
 * while it is connected; a closed one is replaced, since Smack's disconnect drops the listeners
 * (the chat manager's among them) that a new sign-in would rely on.
 */
public class XMPPManager {

    private static XMPPConnection connection;

    public static XMPPConnection getConnection() {

        if (connection == null || !connection.isConnected()) {
            LogUtil.debug("XMPPManager", "xmpp-->initConfig");
            ConnectionConfiguration config = createConfiguration();
            // A global Smack setting: every wait for a reply is set to 30 000 ms before the
            // connection is built.
            SmackConfiguration.setPacketReplyTimeout(30000);
            connection = new XMPPConnection(config);
        }
        return connection;
    }

    private static ConnectionConfiguration createConfiguration() {
        ConnectionConfiguration config = new AndroidConnectionConfiguration(
                PushCredentials.host, PushCredentials.port, "im.service.example");

        config.setSASLAuthenticationEnabled(true);
        config.setCompressionEnabled(false);
        config.setSecurityMode(SecurityMode.enabled);
        // Smack's own reconnection is off; XMPPService schedules reconnects itself through its
        // handler.
        config.setReconnectionAllowed(false);

        // From API 14 the system AndroidCAStore supplies trusted CAs and needs no path or
        // password. Older versions use a BKS file taken from javax.net.ssl.trustStore, or else
        // java.home/etc/security/cacerts.bks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            config.setTruststoreType("AndroidCAStore");
            config.setTruststorePassword(null);
            config.setTruststorePath(null);
        } else {
            config.setTruststoreType("BKS");
            String path = System.getProperty("javax.net.ssl.trustStore");
            if (path == null)
                path = System.getProperty("java.home") + File.separator + "etc"
                        + File.separator + "security" + File.separator
                        + "cacerts.bks";
            config.setTruststorePath(path);
        }

        return config;
    }

}
