/*
 * Sends changed profile fields and reads the profile back within a single call(). The read-back
 * result is stored in the application and then passed to the callback through the base class.
 */
package com.talvetor.palmHospital.me;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Sends the changed profile fields through updatePersonalInfo, then reads the profile back, so the
 * application holds it with the real-name state the server now gives, and hands it to the callback.
 */
public class PersonalInfoSubmitTask extends BaseActivityTask<PersonalInfo> {

	@Inject
	ServerApi mStub;
	@Inject
	Application application;

	private final PersonalInfo info;
	private final String mobile;

	public PersonalInfoSubmitTask(Activity activity, PersonalInfo info, String mobile,
			DataCallback<PersonalInfo> callback) {
		super(activity);
		this.info = info;
		this.mobile = mobile;
		setCallback(callback);
	}

	@Override
	public PersonalInfo call() throws OperationFailedException, JSONException {
		// If updatePersonalInfo throws, getPersonalInfo is never called and the task fails with
		// that exception.
		mStub.updatePersonalInfo(info, mobile);
		// The value returned is the fresh server copy, not the info that was passed in.
		return mStub.getPersonalInfo();
	}

	/**
	 * The application's copy is replaced first; super.onSuccess then delivers the result, so the
	 * callback already sees the updated application.
	 */
	@Override
	protected void onSuccess(PersonalInfo result) throws PackageManager.NameNotFoundException {
		((PalmHospitalApplication) application).setPersonalInfo(result);
		super.onSuccess(result);
	}
}
