/*
 * Registered for chat creation, it attaches itself to each new chat, so processMessage sees the
 * messages of every chat with the user. Each body goes to PushHelper's saveMessage through the
 * context reached by task.service. A body that is not valid JSON is logged and dropped.
 */
package com.talvetor.palm.wuhantongji.xmpp;

import android.util.Log;

import com.talvetor.palm.wuhantongji.push.PushHelper;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;

/**
 * Listens to every chat the server opens to the user and stores each message it carries.
 */
class IncomingChatListener implements ChatManagerListener, MessageListener {

    final LoginTask task;

    IncomingChatListener(LoginTask task) {
        this.task = task;
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        chat.addMessageListener(this);
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        try {
            PushHelper.getInstance(task.service.context).saveMessage(message.getBody());
        } catch (JSONException e) {
            Log.w("XMPPService", "Bad chat message: " + message.getBody());
        }
    }
}
