/*
 * Loads push messages off the UI thread for MessageListActivity. On success it appends them to the
 * activity's shared list and refreshes the adapter, or shows the empty-state text.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.wuhantongji.dao.MessageEntity;

import java.util.Collections;
import java.util.List;

class MessageLoadTask extends BaseAsyncTask {
    final MessageListActivity activity;

    @Override
    public List<MessageEntity> call() {
        return loadMessages();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        onMessagesLoaded((List<MessageEntity>) result);
    }

    protected MessageLoadTask(MessageListActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    public List<MessageEntity> loadMessages() {
        List<MessageEntity> msgs;
        // Reads through the activity's PushHelper, which must be set before this task executes.
        msgs = activity.messageManager.getMessages(System.currentTimeMillis(), 0);
        // Reversed in place, so the list shows the opposite of the order getMessages returns.
        Collections.reverse(msgs);
        return msgs;
    }

    protected void onMessagesLoaded(List<MessageEntity> msgs) throws PackageManager.NameNotFoundException {
        super.onSuccess(msgs);
        // A null or empty result hides the list and shows the no-message text instead.
        if (msgs != null && msgs.size() > 0) {
            activity.messages.addAll(msgs);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyView.setText(R.string.no_message);
        }
    }
}
