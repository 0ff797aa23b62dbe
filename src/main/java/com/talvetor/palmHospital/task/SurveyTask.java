/*
 * Fetches the survey for the signed-in user and delivers the SurveyEntity to a DataCallback.
 * fetch() reads the user id from the application's current account at run time and calls getSurvey
 * with it. onSuccess casts the result and passes it through deliverResult to BaseActivityTask, and
 * onException only defers to the superclass.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class SurveyTask extends BaseActivityTask {

    @Inject
    ServerApi mStub;
    @Inject
    private Application mApplication;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetch();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        deliverResult((SurveyEntity) o);
    }

    public SurveyTask(Activity activity,
            DataCallback<SurveyEntity> callback) {
        super(activity);
        this.setCallback(callback);
    }

    public SurveyEntity fetch() throws OperationFailedException,
            JSONException {
        // Needs the injected Application to be a PalmHospitalApplication with a current account.
        // Otherwise the cast or getUserId throws inside the background run, and the failure goes
        // to onException.
        String userId = ((PalmHospitalApplication) mApplication).getCurrentAccount().getUserId();
        return mStub.getSurvey(userId, 0);
    }

    protected void deliverResult(SurveyEntity result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

}
