/*
 * A click listener that finishes the DoctorHomeActivity2 it was built with, whichever view was
 * clicked.
 */
package com.talvetor.palmHospital.doctors;

import android.view.View;

/** The back image in the doctor page's header: leaves the page. */
class BackClickListener implements View.OnClickListener {

	final DoctorHomeActivity2 activity;

	BackClickListener(DoctorHomeActivity2 act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
