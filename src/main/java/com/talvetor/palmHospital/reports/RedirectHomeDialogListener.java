/*
 * Dialog button handler that dismisses the dialog and sends the user to HomeActivity through the
 * activity held by ReportInfoResultCallback.
 */
package com.talvetor.palmHospital.reports;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvetor.palmHospital.home.HomeActivity;

class RedirectHomeDialogListener implements DialogInterface.OnClickListener {
	final ReportInfoResultCallback callback;
	RedirectHomeDialogListener(ReportInfoResultCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent inte = new Intent(callback.activity.getApplicationContext(), HomeActivity.class);
		// With CLEAR_TOP, an existing HomeActivity in the task has the activities above it
		// finished, instead of a second home screen being stacked.
		inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		callback.activity.startActivity(inte);
	}
}
