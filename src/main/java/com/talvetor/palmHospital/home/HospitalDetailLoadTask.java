/*
 * Task whose call fetches the hospital detail through the home activity's mStub; the callback
 * given at construction is registered with the base task for the result.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;

import com.talvetor.common.baseclass.BaseCallbackTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

class HospitalDetailLoadTask extends BaseCallbackTask {

    final HomeActivity activity;

    @Override
    public Object call() throws OperationFailedException, JSONException
    {
        return fetchHospitalDetail();
    }

    protected HospitalDetailLoadTask(HomeActivity homeActivity, Activity activity, DataCallback callback)
    {
        // The plain activity goes to the base class as its context, while the home activity is
        // kept for mStub.
        super(activity);
        this.activity = homeActivity;
        setCallback(callback);
    }

    public HospitalDetailEntity fetchHospitalDetail() throws OperationFailedException, JSONException
    {
        return activity.mStub.getHospitalDetail();

    }
}
