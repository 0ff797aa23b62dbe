// Stands in for asmack's org.jivesoftware.smack.AndroidConnectionConfiguration (not in Smack 3.2.1):
// the plain Smack 3.2.1 configuration for a server at host:port serving the given domain.
package org.jivesoftware.smack;

public class AndroidConnectionConfiguration extends ConnectionConfiguration {

    public AndroidConnectionConfiguration(String host, int port, String serviceName) {
        super(host, port, serviceName);
    }
}
