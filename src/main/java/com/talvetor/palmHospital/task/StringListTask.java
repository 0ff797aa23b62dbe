/*
 * Fetches a list of strings for key and index through getTimeSlots and delivers it to a
 * DataCallback<List<String>>. call() runs fetch(), onSuccess casts the object back to the list and
 * forwards it via deliverResult to BaseActivityTask, and onException only calls the superclass.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

public class StringListTask extends BaseActivityTask {

    @Inject
    protected ServerApi mStub;

    /**
     * These fields are package-private, unlike the private fields of most sibling tasks, so
     * classes in this package can read or change them before the task runs.
     */
    String key;
    int index;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetch();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        deliverResult((List<String>) o);
    };

    public StringListTask(Activity activity, String key, int index,
            DataCallback<List<String>> callback) {
        super(activity);
        this.key = key;
        this.index = index;
        this.setCallback(callback);
    }

    public List<String> fetch() throws OperationFailedException, JSONException {
        return mStub.getTimeSlots(key, index);
    }

    protected void deliverResult(List<String> result)
            throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

}
