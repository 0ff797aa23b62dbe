/*
 * Real-name screen placed before an appointment booking. It receives the chosen shift, doctor,
 * order type and an optional department ID as injected extras. After a successful submit it opens
 * the booking order screen with those same values, and it stays open underneath. The home button
 * closes it, failures are ignored, and it shows no next-step title.
 */
package com.talvetor.palmHospital.realname;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.guahao.OrderForGuahaoActivity;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.ShiftTable;

import roboguice.inject.InjectExtra;

public class YuYue2RealName extends RealNameAttestationActivity {

	@InjectExtra("shiftTable")
	protected ShiftTable shiftTable;
	@InjectExtra("doctorDetail")
	protected DoctorDetailEntity doctorDetail;
	@InjectExtra("orderType")
	int orderType;
	/**
	 * Marked optional, so an intent without this extra still opens the screen; the other three
	 * extras are required.
	 */
	@InjectExtra(value = "deptId", optional = true)
	String deptId;

	public static Intent createOrderIntent(Activity activity,
			ShiftTable shiftTable, DoctorDetailEntity doctorDetail,
			int orderType, String deptId) {
		Intent intent = new Intent(activity, YuYue2RealName.class);
		intent.putExtra("shiftTable", shiftTable);
		intent.putExtra("doctorDetail", doctorDetail);
		intent.putExtra("orderType", orderType);
		intent.putExtra("deptId", deptId);
		return intent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:

			finish();
			break;
		}
	}

	@Override
	public void onSuccess(PersonalInfo result) {
		startActivity(OrderForGuahaoActivity.createIntent(this, shiftTable,
				doctorDetail, orderType, deptId));
	}

	@Override
	public void onFailure(Exception ex) {

	}

	@Override
	public String getNextStepTitle() {
		return null;
	}

}
