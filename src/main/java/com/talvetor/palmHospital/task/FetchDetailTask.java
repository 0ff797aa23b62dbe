/*
 * Fetches one DepartmentEntity through getConfig(key) and returns it through the DataCallback.
 * Unlike most sibling tasks it overrides neither onSuccess nor onException, so both outcomes take
 * BaseActivityTask's default handling.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DepartmentEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class FetchDetailTask extends BaseActivityTask {

    @Inject
    protected ServerApi mStub;

    protected String key;

    public FetchDetailTask(Activity activity, boolean cancelOnError,
            String key, DataCallback<DepartmentEntity> callback) {
        // cancelOnError is handed to the two-argument BaseActivityTask constructor, which decides
        // its effect.
        super(activity, cancelOnError);
        this.key = key;
        this.setCallback(callback);
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetch();
    }

    public DepartmentEntity fetch() throws OperationFailedException,
            JSONException {
        return mStub.getConfig(key);
    }

}
