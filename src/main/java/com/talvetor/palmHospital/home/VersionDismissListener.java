/*
 * Cancel button handler for the update dialog; it only dismisses the dialog and starts no
 * download.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

class VersionDismissListener implements DialogInterface.OnClickListener {

    final VersionCheckTask task;

    VersionDismissListener(VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
