/*
 * Real-name step reached from registration. Both the home and next-step action-bar buttons go to
 * the home screen. A successful submit shows a confirmation toast, goes home and closes this
 * screen, and the next-step title comes from a string resource.
 */
package com.talvetor.palmHospital.realname;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.PersonalInfo;

public class Register2RealName extends RealNameAttestationActivity {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
		case R.id.actionbar_next_step:
			goHome();
			break;
		}
	}

	@Override
	public void onSuccess(PersonalInfo result) {
		ToastUtils.show(this, getResources().getString(R.string.realname_attestation_toast));
		goHome();
		finish();
	}

	@Override
	public void onFailure(Exception ex) {

	}

	/**
	 * Builds the intent that opens this screen; it carries no extras.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, Register2RealName.class);

	}

	@Override
	public String getNextStepTitle() {
		return getString(R.string.realname_attestation_actionbar_next);
	}

}
