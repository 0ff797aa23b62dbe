/*
 * Takes the result of the background personal-info load that the real-name base activity starts
 * when nothing is cached. A non-null result is cached in the application and becomes the
 * activity's personalInfo. Null results and failures change nothing.
 */
package com.talvetor.palmHospital.realname;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.me.PersonalInfoResultListener;
import com.talvetor.server.entity.PersonalInfo;

class PersonalInfoCallback implements PersonalInfoResultListener {

	final RealNameAttestationActivity activity;

	PersonalInfoCallback(RealNameAttestationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PersonalInfo result) {
		if (result != null) {
			((PalmHospitalApplication) activity.application)
					.cachePersonalInfo(result);
			activity.personalInfo = result;
		}
	}

	@Override
	public void onFailure(Exception ex) {

	}
}
