// Stands in for asmack's org.jivesoftware.smackx.ping.PingFailedListener (not in Smack 3.2.1).
package org.jivesoftware.smackx.ping;

public interface PingFailedListener {
    void pingFailed();
}
