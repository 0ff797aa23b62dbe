/*
 * Dialog button handler for the welcome screen's retry action; it restarts the startup chain from
 * the sub-hospital list request.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final WelcomeActivity activity;

    RetryClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SubHospitalListTask(activity, activity).execute();
    }
}
