/*
 * First step of the startup chain: fetches the sub-hospital list in the background. A non-empty
 * list is flagged in preferences and stored on the application object. The app then opens the
 * guide on first launch, or the home screen otherwise, and the welcome screen finishes. A null or
 * empty list hands over to HospitalDetailTask for the single-hospital path. Errors open the
 * welcome screen's retry dialog, which starts this task again.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.common.util.HospitalPreferences;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.util.ArrayList;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

public class SubHospitalListTask extends
        RoboAsyncTask {
    final WelcomeActivity activity;

    @Override
    public ArrayList<SubHospitalEntity> call()
            throws OperationFailedException, JSONException {
        return fetchSubHospitals();
    }

    @Override
    protected void onSuccess(Object t) throws Exception {
        onSubHospitalsLoaded((ArrayList<SubHospitalEntity>) t);
    }

    protected SubHospitalListTask(WelcomeActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    public ArrayList<SubHospitalEntity> fetchSubHospitals()
            throws OperationFailedException, JSONException {
        // The API result is cast to ArrayList, so the server API must return that list type.
        return (ArrayList<SubHospitalEntity>) activity.mStub
                .getSubHospitals();
    }

    protected void onSubHospitalsLoaded(
            ArrayList<SubHospitalEntity> subs) throws Exception {
        super.onSuccess(subs);
        if (subs != null && subs.size() > 0) {
            HospitalPreferences.setHasSubHospital(activity, true);
            ((PalmHospitalApplication) activity.mApplication)
                    .setSubHospitals(subs);
            // Same first-launch rule as HospitalDetailTask: the flag is cleared before the guide
            // opens, so the guide appears once.
            if (HospitalPreferences.isFirstOpenApp(activity)) {
                HospitalPreferences.setFirstOpenApp(activity, false);
                activity.startActivity(new Intent(activity,
                        GuideActivity.class));
            } else {
                activity.startActivity(new Intent(activity,
                        HomeActivity.class));
            }
            activity.finish();
        } else {
            // The welcome screen stays open while the detail task runs; that task finishes it.
            new HospitalDetailTask(activity, activity).execute();
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        activity.showError(e);
    }
}
