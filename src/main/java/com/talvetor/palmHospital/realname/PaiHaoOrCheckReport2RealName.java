/*
 * A real-name screen that, after a successful submit, opens a follow-up screen chosen by a string
 * extra read in onCreate. The mark "paihao" opens the waiting-clinic screen and "checkreport"
 * opens the checked-report type screen. Any other mark, or a missing one, leaves the user on this
 * screen. The home button closes it.
 */
package com.talvetor.palmHospital.realname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.reports.CheckedReportTypeActivity;
import com.talvetor.palmHospital.waittingDiagnose.WaitingClinicActivity;
import com.talvetor.server.entity.PersonalInfo;

public class PaiHaoOrCheckReport2RealName extends RealNameAttestationActivity {

	private String jumpMark = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Becomes null when the intent lacks the extra; the equals calls in onSuccess then match
		// neither branch.
		jumpMark = getIntent().getStringExtra("activity.jump.mark");

	}

	@Override
	public void onSuccess(PersonalInfo result) {

		if ("paihao".equals(jumpMark)) {
			startActivity(WaitingClinicActivity.createIntent(this));
		} else if ("checkreport".equals(jumpMark)) {
			Intent intent = new Intent(this, CheckedReportTypeActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void onFailure(Exception ex) {

	}

	@Override
	public String getNextStepTitle() {
		return null;
	}

}
