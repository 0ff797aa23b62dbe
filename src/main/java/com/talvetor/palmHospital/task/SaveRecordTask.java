/*
 * Stores a preference value for key and index on the server with client info, then reports
 * completion to the DataCallback<String>.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ClientUtils;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class SaveRecordTask extends BaseActivityTask {

    @Inject
    protected ServerApi mStub;

    private String key;
    private int index;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return save();
    }

    public SaveRecordTask(Activity activity, String key, int index, DataCallback<String> callback) {
        super(activity);
        this.key = key;
        this.index = index;
        this.setCallback(callback);
    }

    public String save() throws OperationFailedException, JSONException {
        // Any exception here skips the null return and goes to the task's failure path.
        mStub.setPreference(key, index, ClientUtils.getClientInfo(getContext()));
        // The stub call's outcome shows only as success or exception, and the callback always gets
        // null.
        return null;
    }

}
