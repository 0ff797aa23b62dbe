/*
 * Looks up one AppointmentOrder by key in the background and returns it through the DataCallback
 * set in the constructor. call() runs fetch(), onSuccess casts the returned object and passes it
 * through deliverResult to BaseActivityTask's onSuccess, and onException only defers to the
 * superclass.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.AppointmentOrder;
import com.talvetor.server.exception.OperationFailedException;

import java.text.ParseException;

import org.json.JSONException;

public class AppointmentOrderTask extends BaseActivityTask {

    @Inject
    ServerApi mStub;

    private String key;

    @Override
    public Object call() throws OperationFailedException, ParseException,
            JSONException {
        // getAppointmentOrder may also throw ParseException, so call() declares it along with the
        // other two.
        return fetch();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        // The cast matches the AppointmentOrder that fetch returns.
        deliverResult((AppointmentOrder) o);
    }

    public AppointmentOrderTask(Activity activity, String key,
            DataCallback<AppointmentOrder> callback) {
        super(activity);
        this.key = key;
        this.setCallback(callback);
    }

    public AppointmentOrder fetch() throws OperationFailedException,
            ParseException, JSONException {
        return mStub.getAppointmentOrder(key);
    }

    protected void deliverResult(AppointmentOrder result)
            throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

}
