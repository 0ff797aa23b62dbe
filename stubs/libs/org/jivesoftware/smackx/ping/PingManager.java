// Stands in for asmack's org.jivesoftware.smackx.ping.PingManager (XEP-0199, not in Smack 3.2.1):
// one per connection; while the connection is signed in it pings the server every 30 minutes, and a
// ping that gets no result in Smack's reply timeout is reported to each PingFailedListener.
package org.jivesoftware.smackx.ping;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

/**
 * Unlike Smack's PingManager, this stub never answers pings that the server sends to the client;
 * it only sends its own and reports the ones that fail.
 */
public class PingManager {

    /**
     * The interval is fixed in this stub, while the library's manager lets callers change it.
     */
    private static final long INTERVAL_MINUTES = 30;
    private static final Map<Connection, PingManager> managers = new WeakHashMap<Connection, PingManager>();
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "Smack Ping");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private final Connection connection;
    private final Set<PingFailedListener> listeners = new CopyOnWriteArraySet<PingFailedListener>();

    public static synchronized PingManager getInstanceFor(Connection connection) {
        PingManager manager = managers.get(connection);
        if (manager == null) {
            manager = new PingManager(connection);
            managers.put(connection, manager);
        }
        return manager;
    }

    private PingManager(Connection connection) {
        this.connection = connection;
        timer.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                if (PingManager.this.connection.isAuthenticated() && !pingServer()) {
                    for (PingFailedListener listener : listeners) {
                        listener.pingFailed();
                    }
                }
            }
        }, INTERVAL_MINUTES, INTERVAL_MINUTES, TimeUnit.MINUTES);
    }

    public void registerPingFailedListener(PingFailedListener listener) {
        listeners.add(listener);
    }

    public void unregisterPingFailedListener(PingFailedListener listener) {
        listeners.remove(listener);
    }

    private boolean pingServer() {
        IQ ping = new IQ() {
            public String getChildElementXML() {
                return "<ping xmlns='urn:xmpp:ping'/>";
            }
        };
        ping.setTo(connection.getServiceName());
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
        try {
            connection.sendPacket(ping);
            IQ reply = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
            return reply != null && reply.getType() == IQ.Type.RESULT;
        } catch (IllegalStateException notConnected) {
            return false;
        } finally {
            collector.cancel();
        }
    }
}
