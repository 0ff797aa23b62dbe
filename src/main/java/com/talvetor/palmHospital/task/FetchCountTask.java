/*
 * Background task on BaseActivityTask. call() runs fetch(), onSuccess casts the result to Integer
 * and hands it to deliverResult, which defers to the superclass success handler, and onException
 * only calls the superclass.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ClientUtils;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Sends phone and orderType through submitRecordById with client info, then hands the returned Integer
 * to the DataCallback<Integer>.
 */
public class FetchCountTask extends BaseActivityTask {

    @Inject
    protected ServerApi mStub;

    /**
     * Kept as a long and sent to submitRecordById as-is, with no range check.
     */
    private long orderType;
    private String phone;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetch();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        // If the server returns null, the cast still passes and null reaches the callback.
        deliverResult((Integer) o);
    }

    public FetchCountTask(Activity activity, String phone, long orderType,
            DataCallback<Integer> callback) {
        super(activity);
        this.phone = phone;
        this.orderType = orderType;
        this.setCallback(callback);
    }

    public Integer fetch() throws OperationFailedException, JSONException {
        // Client info is built from getContext() on each fetch rather than stored in a field.
        return mStub.submitRecordById(phone, orderType, ClientUtils.getClientInfo(getContext()));
    }

    protected void deliverResult(Integer result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

}
