/*
 * Passes the doctor detail result back to DoctorHomeActivity2. Both outcomes bind the header and
 * then show the detail fragment.
 */
package com.talvetor.palmHospital.doctors;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.DoctorDetailEntity;

class DoctorDetailCallback implements DataCallback<DoctorDetailEntity> {

	final DoctorHomeActivity2 activity;

	DoctorDetailCallback(DoctorHomeActivity2 act) {
		activity = act;
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.show(activity, "获取医生详情失败");
		activity.bindHeader();
		activity.showDetailFragment();
	}

	@Override
	public void onSuccess(DoctorDetailEntity result) {
		// The result is stored before bindHeader runs and before the doctor rule is copied into
		// orderRule, so both the header and the fragment built by showDetailFragment see it.
		activity.doctorDetail = result;
		activity.bindHeader();
		activity.orderRule.setDoctorRule(result.getDoctorRule());
		activity.showDetailFragment();
	}
}
