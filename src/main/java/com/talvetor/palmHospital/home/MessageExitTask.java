/*
 * A task that does no work in call() and finishes the message list when it succeeds.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.common.baseclass.BaseAsyncTask;

/**
 * Leaves the message list once the task has run.
 */
class MessageExitTask extends BaseAsyncTask {
    final MessageListActivity activity;

    MessageExitTask(MessageListActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Object call() {
        // There is nothing to compute, so the result is null and onSuccess does not use it.
        return null;
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        // The stored MessageListActivity is the one closed, not the context given to super.
        activity.finish();
    }
}
