/*
 * Download button handler for the update dialog: it starts the download service with the URL from
 * the version info it was built with, using the task's home activity as context.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;
import com.talvetor.server.entity.VersionInfo;

class VersionDownloadClickListener implements DialogInterface.OnClickListener {

    final VersionCheckTask task;
    private final VersionInfo versionInfo;

    VersionDownloadClickListener(VersionCheckTask task, VersionInfo versionInfo) {
        this.task = task;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = NewVersionDownloadService.createIntent(task.activity, versionInfo.getDownloadUrl());
        task.activity.startService(intent);
    }

}
