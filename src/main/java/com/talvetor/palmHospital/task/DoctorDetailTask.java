/*
 * Fetches the details of one doctor by key and delivers the DoctorDetailEntity through the
 * DataCallback set in the constructor. The flow is call() to fetch() to the server stub; onSuccess
 * then casts the result and passes it via deliverResult to BaseActivityTask. Failures go straight
 * to the superclass onException.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class DoctorDetailTask extends BaseActivityTask {

    @Inject
    ServerApi mStub;

    /**
     * Passed to getDoctorDetail unchanged; the task does not check it for null or empty.
     */
    private String key;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetch();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        deliverResult((DoctorDetailEntity) o);
    }

    public DoctorDetailTask(Activity activity, String key,
            DataCallback<DoctorDetailEntity> callback) {
        super(activity);
        this.key = key;
        this.setCallback(callback);
    }

    public DoctorDetailEntity fetch() throws OperationFailedException,
            JSONException {
        return mStub.getDoctorDetail(key);
    }

    protected void deliverResult(DoctorDetailEntity result)
            throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

}
