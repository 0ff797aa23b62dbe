/*
 * Splash screen that starts the startup chain. After a 2000 ms delay, its handler logs an event
 * and launches SubHospitalListTask, whose follow-up tasks navigate onward and finish this
 * activity. Those tasks read the injected server API and application object, and use showError as
 * their common failure path.
 */
package com.talvetor.palmHospital.home;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActionBarActivity;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.api.ServerApi;

public class WelcomeActivity extends BaseActionBarActivity {
    @Inject
    ServerApi mStub;
    @Inject
    Application mApplication;
    private Handler handler = new WelcomeHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_welcome_activity);

        // The message code 0 is not inspected; WelcomeHandler acts on any message.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Exit finishes this screen, while retry reruns the sub-hospital request, so the whole chain
     * restarts.
     */
    public void showError(Exception e) {
        String msg = ExceptionMessageUtil.getExceptionMessage(e);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.tishi))
                .setMessage(msg)
                .setNegativeButton(R.string.exit, new ExitClickListener(this))
                .setPositiveButton(R.string.retry,
                        new RetryClickListener(this)).create();
        dialog.show();
    }
}
