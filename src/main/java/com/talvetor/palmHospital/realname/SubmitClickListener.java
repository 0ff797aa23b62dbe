/*
 * Click handler for the submit button; it forwards to the activity's package-private submit, which
 * validates and sends the form.
 */
package com.talvetor.palmHospital.realname;

import android.view.View;
import android.view.View.OnClickListener;

class SubmitClickListener implements OnClickListener {

	final RealNameAttestationActivity activity;

	SubmitClickListener(RealNameAttestationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}

}
