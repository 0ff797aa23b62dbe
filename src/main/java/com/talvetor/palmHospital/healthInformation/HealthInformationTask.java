/*
 * Fetches one string from the server for a given type and hands it to the callback set in the
 * constructor.
 */
package com.talvetor.palmHospital.healthInformation;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Fetches the URL of the health information page of the given type and hands it to the callback.
 */
public class HealthInformationTask extends BaseActivityTask<String> {

    @Inject
    private ServerApi mStub;

    private int type;

    public HealthInformationTask(Activity activity, int type, DataCallback<String> callback) {
        super(activity);
        this.type = type;
        // setCallback makes the result of call() go to this callback, set before the task is
        // executed.
        setCallback(callback);
    }

    @Override
    public String call() throws OperationFailedException, JSONException {
        // The type is passed straight to getStringById as the id being looked up.
        return mStub.getStringById(type);
    }
}
