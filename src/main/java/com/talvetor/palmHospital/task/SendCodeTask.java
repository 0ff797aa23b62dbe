/*
 * Sends a phone number with client info through countItems and hands back the Integer the server
 * returns. call() runs fetch(), onSuccess casts the result and passes it via deliverResult to
 * BaseActivityTask's success handler, and onException only defers to the superclass.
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

public class SendCodeTask extends BaseActivityTask {

    @Inject
    protected ServerApi mStub;

    private String phone;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetch();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        // A null server result passes the cast and reaches the callback as null.
        deliverResult((Integer) o);
    }

    public SendCodeTask(Activity activity, String phone,
            DataCallback<Integer> callback) {
        super(activity);
        this.phone = phone;
        this.setCallback(callback);
    }

    public Integer fetch() throws OperationFailedException, JSONException {
        // Client info is built from getContext() each time fetch runs, and the phone is passed
        // without any format check.
        return mStub.countItems(phone, ClientUtils.getClientInfo(getContext()));
    }

    protected void deliverResult(Integer result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

}
