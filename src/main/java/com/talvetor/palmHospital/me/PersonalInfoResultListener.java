/*
 * The two outcomes that a PersonalInfoLoader reports to its user.
 */
package com.talvetor.palmHospital.me;

import com.talvetor.server.entity.PersonalInfo;

/**
 * PersonalInfoLoader calls onSuccess with the loaded profile, or onFailure with what stopped it.
 */
public interface PersonalInfoResultListener {

	void onSuccess(PersonalInfo result);

	void onFailure(Exception ex);
}
