/*
 * Loads the profile through getPersonalInfo and passes the outcome to a PersonalInfoResultListener
 * rather than a DataCallback.
 */
package com.talvetor.palmHospital.me;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Loads the signed-in account's profile through getPersonalInfo and reports it to the listener.
 */
public class PersonalInfoLoader extends BaseActivityTask<PersonalInfo> {

	@Inject
	ServerApi mStub;

	/**
	 * The listener receives exactly one of onSuccess or onFailure for each run.
	 */
	private final PersonalInfoResultListener listener;

	public PersonalInfoLoader(Activity activity, PersonalInfoResultListener listener) {
		super(activity);
		this.listener = listener;
	}

	@Override
	public PersonalInfo call() throws OperationFailedException, JSONException {
		return mStub.getPersonalInfo();
	}

	@Override
	protected void onSuccess(PersonalInfo result) {
		listener.onSuccess(result);
	}

	@Override
	protected void onException(Exception e) {
		// The base exception handling runs first, and then the listener hears of the failure.
		super.onException(e);
		listener.onFailure(e);
	}
}
