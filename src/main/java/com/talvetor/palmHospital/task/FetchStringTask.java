/*
 * Reads one string from the server by key and index and returns it to a DataCallback<String>. The
 * task adds nothing on success or error beyond BaseActivityTask's handling.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class FetchStringTask extends BaseActivityTask {

    @Inject
    private ServerApi mStub;

    private String key;
    private int index;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetch();
    }

    public FetchStringTask(Activity activity, String key, int index,
            DataCallback<String> callback) {
        super(activity);
        this.key = key;
        this.index = index;
        this.setCallback(callback);
    }

    public String fetch() throws OperationFailedException, JSONException {
        // key and index go to getStringByKey exactly as given to the constructor, with no
        // validation here.
        return mStub.getStringByKey(key, index);
    }

}
