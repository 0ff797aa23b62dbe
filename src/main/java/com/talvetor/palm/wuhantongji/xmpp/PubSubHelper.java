/*
 * Subscribes the signed-in account to the notice node and stores every notice published there.
 * subscribe must be called on a connected, signed-in connection, since it reads the service name
 * and the user's address. After that, the pubsub service calls handlePublishedItems with each
 * batch of items.
 */
package com.talvetor.palm.wuhantongji.xmpp;

import android.content.Context;
import android.util.Log;

import com.talvetor.palm.wuhantongji.push.PushHelper;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.pubsub.ItemPublishEvent;
import org.jivesoftware.smackx.pubsub.LeafNode;
import org.jivesoftware.smackx.pubsub.PayloadItem;
import org.jivesoftware.smackx.pubsub.PubSubManager;
import org.jivesoftware.smackx.pubsub.SimplePayload;
import org.jivesoftware.smackx.pubsub.listener.ItemEventListener;
import org.json.JSONException;

/**
 * Subscribes the user to the hospital's notices: the node "notice" of the server's pubsub service,
 * whose items hold a message's JSON as the text of their payload element. Each notice is stored.
 */
class PubSubHelper implements ItemEventListener<PayloadItem<SimplePayload>> {

    static final String NODE = "notice";

    private final XMPPConnection connection;
    private final Context context;

    PubSubHelper(XMPPConnection connection, Context context) {
        this.connection = connection;
        this.context = context;
    }

    void subscribe() throws XMPPException {
        // The pubsub service is addressed as the pubsub. subdomain of the connected server.
        PubSubManager manager = new PubSubManager(connection, "pubsub." + connection.getServiceName());
        LeafNode node = (LeafNode) manager.getNode(NODE);
        // The listener is added before subscribing, so no item published right after the
        // subscription is missed.
        node.addItemEventListener(this);
        // Subscribing with the bare address, without a resource, ties the subscription to the
        // account rather than to one session.
        node.subscribe(StringUtils.parseBareAddress(connection.getUser()));
    }

    @Override
    public void handlePublishedItems(ItemPublishEvent<PayloadItem<SimplePayload>> event) {
        for (PayloadItem<SimplePayload> item : event.getItems()) {
            String xml = item.getPayload().toXML();
            // The JSON is the text between the payload's opening and closing tags: for
            // <x>{"a":1}</x>, cutting after the first '>' and before the last '<' leaves {"a":1}.
            String json = xml.substring(xml.indexOf('>') + 1, xml.lastIndexOf('<'));
            try {
                PushHelper.getInstance(context).saveMessage(json);
            } catch (JSONException e) {
                Log.w("XMPPService", "Bad notice: " + xml);
            }
        }
    }
}
