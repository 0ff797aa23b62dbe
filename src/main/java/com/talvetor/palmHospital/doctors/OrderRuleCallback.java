/*
 * Copies the fetched department's rule into DoctorHomeActivity2's shared orderRule. A failed fetch
 * is ignored and leaves that rule as it was.
 */
package com.talvetor.palmHospital.doctors;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.entity.DepartmentEntity;

class OrderRuleCallback implements DataCallback<DepartmentEntity> {

	final DoctorHomeActivity2 activity;

	OrderRuleCallback(DoctorHomeActivity2 act) {
		activity = act;
	}

	@Override
	public void onFailure(Exception e) {
	}

	@Override
	public void onSuccess(DepartmentEntity result) {
		activity.orderRule.setDepartmentRule(result.getDepartmentRule());
	}
}
