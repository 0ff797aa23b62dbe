/*
 * Uploads a list of NameValues for key and pageIndex and returns the server's Integer reply to the
 * DataCallback. Success and failure use BaseActivityTask's default handling.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.NameValues;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

public class SubmitValuesTask extends BaseActivityTask {

    @Inject
    ServerApi mStub;

    private String key;

    private int pageIndex;

    private List<NameValues> values;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return submit();
    }

    /**
     * Unlike the other tasks here, this constructor takes the callback second, before the data
     * arguments.
     */
    public SubmitValuesTask(Activity activity,
            DataCallback<Integer> callback, String key, int pageIndex,
            List<NameValues> values) {
        super(activity);
        this.key = key;
        this.pageIndex = pageIndex;
        this.values = values;
        this.setCallback(callback);
    }

    public Integer submit() throws OperationFailedException, JSONException {
        // The caller's list reference is passed as held, so any changes made to it before the
        // background run are what get uploaded.
        return mStub.uploadNameValues(key, pageIndex, values);
    }

}
