/*
 * call runs off the main thread: it signs in, then fetches the profile with the same server stub,
 * and an exception from either step goes to the callback's onFailure. onSuccess stores the profile
 * in PalmHospitalApplication, so the injected Application must be that class.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Signs in with phone and password, then loads the profile, which the application keeps before
 * the callback gets it.
 */
class LoginTask extends BaseActivityTask<PersonalInfo> {

	@Inject
	ServerApi mStub;
	@Inject
	Application application;

	private final String phone;
	private final String password;

	LoginTask(Activity activity, String phone, String password) {
		super(activity);
		this.phone = phone;
		this.password = password;
	}

	@Override
	public PersonalInfo call() throws OperationFailedException, JSONException {
		mStub.login(phone, password);
		return mStub.getPersonalInfo();
	}

	@Override
	protected void onSuccess(PersonalInfo result) throws PackageManager.NameNotFoundException {
		((PalmHospitalApplication) application).setPersonalInfo(result);
		// Runs after the profile is stored, so the screen that LoginActivity's finish returns to
		// already finds the user signed in.
		super.onSuccess(result);
	}
}
