/*
 * Keeps the user's push connection signed in while the service runs. onStartCommand takes the
 * connection from XMPPManager and calls connect, which starts a LoginTask thread with the stored
 * credentials. That task sets the connection, ping and pubsub fields and registers this service as
 * connection listener. Errors from that listener reach handleConnectionError, which stops the
 * service or schedules a retry, and onDestroy cancels pending retries and disconnects.
 */
package com.talvetor.palm.wuhantongji.xmpp;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.talvetor.common.util.LogUtil;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.wuhantongji.push.manager.PushManager;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.api.UserSession;
import com.talvetor.server.entity.UserData;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

import roboguice.RoboGuice;
import roboguice.service.RoboService;

public class XMPPService extends RoboService implements
        ConnectionListener {

    /**
     * Set to this service in onCreate. LoginTask, ShutdownToastTask and getPushManager read it.
     */
    Context context;
    /**
     * Shared with LoginTask, which may replace it on the connect thread; disconnect sets it to
     * null.
     */
    XMPPConnection connection;

    @Inject
    private ServerApi mStub;

    @Inject
    private UserSession userSession;

    /**
     * pingManager used to check the connection.
     */
    private PingManager pingManager;

    /**
     * Push manager
     */
    private PushManager pushManager = null;

    /**
     * Thread used to connect to the server.
     */
    private Thread connectThread;

    private BroadcastReceiver receiver;

    /**
     * Bound to the main looper, so retries and token-failure reports run on the main thread
     * whichever thread sends them.
     */
    Handler handler = new ServiceHandler(this, Looper.getMainLooper());

    private final PingFailedListener pingFailedListener = new PingFailureListener(
            this);

    PubSubHelper pubSub;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    /**
     * Skips the call when receiver is null, because unregistering a receiver that was never
     * registered throws.
     */
    private void unregisterNetworkReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags,
            int startId) {
        Log.d("XMPPService", "XMPP started.");
        connection = XMPPManager.getConnection();
        // Only a connection that is not connected starts a login; one that is already connected is
        // kept as is.
        if (connection != null && !connection.isConnected()) {
            connect();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Synchronized so two callers cannot both start a login thread. It returns early when the user
     * data has no login name or password, or while an earlier connect thread is still alive.
     * Repeated ping failures or retries during one attempt therefore start no second attempt.
     */
    public synchronized void connect() {

        UserData userData = mStub.getUserData();

        String login = null;
        String pwd = null;
        if (userData != null) {
            login = userData.getLoginName();
            pwd = userData.getPassword();
        }
        LogUtil.debug("XMPPService", "xmpp-->connect");

        if (login == null || pwd == null) {
            return;
        }

        if (connectThread != null && connectThread.isAlive()) {
            return;
        }
        connectThread = new Thread(new LoginTask(this, login, pwd), "XMPP-Thread");

        connectThread.start();

    }

    /**
     * Called by LoginTask after login. It needs connection already set, because the ping manager
     * is looked up for that connection.
     */
    final void registerPing() {
        LogUtil.debug("XMPPService", "regPing--->");

        pingManager = PingManager.getInstanceFor(connection);
        pingManager.registerPingFailedListener(pingFailedListener);

    }

    /**
     * Does nothing when no ping manager is held, so disconnect can run it before any login.
     */
    private void unregisterPing() {
        LogUtil.debug("XMPPService", "unregPing--->");

        if (pingManager != null) {
            pingManager.unregisterPingFailedListener(pingFailedListener);
            pingManager = null;
        }
    }

    /**
     * A stream error with code conflict reports a token failure and stops the service with no
     * retry. Any other error, including system-shutdown, a null exception or a missing stream
     * error, schedules message 1 in 30 s. For example, conflict sets needStopService, calls
     * stopSelf and returns, while system-shutdown also posts the toast.
     */
    protected synchronized void handleConnectionError(Exception e) {
        boolean needStopService = false;
        if (e != null && e instanceof XMPPException) {
            StreamError st = ((XMPPException) e).getStreamError();
            if (st != null) {
                String code = st.getCode();
                if ("conflict".equals(code)) {

                    getPushManager().handleTokenFailure(
                            context.getString(R.string.token_failed_conflict));

                    needStopService = true;
                } else if ("system-shutdown".equals(code)) {
                    handler.post(new ShutdownToastTask(this));
                }
                if (needStopService) {
                    stopSelf();
                    return;
                }
            }
        }

        // Retry the connection later
        handler.sendEmptyMessageDelayed(1, 30000);

    }

    /**
     * Fetched from the application injector on first use, then cached in pushManager.
     */
    public PushManager getPushManager() {
        if (pushManager == null) {
            Injector injector = RoboGuice
                    .getBaseApplicationInjector((Application) context
                            .getApplicationContext());
            pushManager = injector.getInstance(PushManager.class);
        }
        return pushManager;
    }

    @Override
    public void onDestroy() {
        // A retry still pending would sign the stopped service in again.
        handler.removeMessages(1);

        disconnect();

        unregisterNetworkReceiver();
        super.onDestroy();
    }

    /**
     * Only this service's reference is cleared. XMPPManager keeps its own until a later
     * getConnection finds it disconnected and makes a new one.
     */
    private void disconnect() {
        unregisterPing();
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * A normal close is only logged; no retry is scheduled.
     */
    @Override
    public void connectionClosed() {
        LogUtil.debug("XMPPService", "connectionClosed");
    }

    @Override
    public void connectionClosedOnError(Exception exception) {
        LogUtil.debug("XMPPService",
                "connectionClosedOnError ->" + exception);

        handleConnectionError(exception);
    }

    @Override
    public void reconnectingIn(int seconds) {
        LogUtil.debug("XMPPService", "reconnectingIn ->" + seconds);
    }

    @Override
    public void reconnectionFailed(Exception exception) {
        LogUtil.debug("XMPPService",
                "reconnectionFailed ->" + exception);

        handleConnectionError(exception);
    }

    @Override
    public void reconnectionSuccessful() {
        LogUtil.debug("XMPPService", "reconnectionSuccessful");
    }
}
