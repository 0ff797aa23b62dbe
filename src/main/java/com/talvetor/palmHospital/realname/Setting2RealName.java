/*
 * Real-name screen opened from settings. The home button closes it, a successful submit simply
 * finishes it, failures are ignored, and it has no next-step title.
 */
package com.talvetor.palmHospital.realname;

import android.view.View;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.PersonalInfo;

public class Setting2RealName extends RealNameAttestationActivity {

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
		finish();
	}

	@Override
	public void onFailure(Exception ex) {

	}

	@Override
	public String getNextStepTitle() {
		return null;
	}

}
