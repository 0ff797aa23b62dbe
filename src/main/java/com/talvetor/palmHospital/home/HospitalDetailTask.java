/*
 * Fetches the single hospital's detail in the background for the welcome screen;
 * SubHospitalListTask starts it when no sub-hospitals are returned. On success it records that
 * there are no sub-hospitals and stores the detail, name and id on the application object. It then
 * opens the guide on first app launch, or the home screen otherwise, and finishes the welcome
 * screen. Failures go to the welcome screen's error dialog, whose retry restarts from the
 * sub-hospital request.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.common.util.HospitalPreferences;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class HospitalDetailTask extends RoboAsyncTask {
    final WelcomeActivity activity;

    @Override
    public HospitalDetailEntity call() throws OperationFailedException,
            JSONException {
        return fetchHospitalDetail();
    }

    @Override
    protected void onSuccess(Object t) throws Exception {
        onDetailLoaded((HospitalDetailEntity) t);
    }

    protected HospitalDetailTask(WelcomeActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    public HospitalDetailEntity fetchHospitalDetail()
            throws OperationFailedException, JSONException {
        return activity.mStub.getHospitalDetail();
    }

    protected void onDetailLoaded(HospitalDetailEntity ent)
            throws Exception {
        super.onSuccess(ent);
        // HomeActivity reads this flag to choose the single-hospital title built from the stored
        // detail.
        HospitalPreferences.setHasSubHospital(activity, false);
        ((PalmHospitalApplication) activity.mApplication)
                .setHospitalDetail(ent);
        ((PalmHospitalApplication) activity.mApplication)
                .setHospitalName(ent.getHospitalName());
        ((PalmHospitalApplication) activity.mApplication)
                .setHospitalId(ent.getHospitalId());
        // Clears the first-open flag before navigating, so the guide appears only on the first
        // launch.
        if (HospitalPreferences.isFirstOpenApp(activity)) {
            HospitalPreferences.setFirstOpenApp(activity, false);
            activity.startActivity(new Intent(activity, GuideActivity.class));
        } else {
            activity.startActivity(new Intent(activity, HomeActivity.class));
        }
        // Finishing the welcome screen removes it from the back stack.
        activity.finish();
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        activity.showError(e);
    }
}
