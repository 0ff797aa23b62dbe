/*
 * Checks for a newer app version: call fetches version info through the home activity's mStub, and
 * on success the server's version code is compared with the installed one. Only a strictly higher
 * code opens a dialog, whose buttons either start the download service or close the dialog.
 */
package com.talvetor.palmHospital.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.VersionInfo;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

class VersionCheckTask extends RoboAsyncTask {

    final HomeActivity activity;

    @Override
    public Object call() throws JSONException {
        return fetchLatestVersion();
    }

    @Override
    protected void onSuccess(Object object) throws Exception {
        // The result is cast to VersionInfo, which matches what call returns.
        showUpdateDialog((VersionInfo) object);
    }

    protected VersionCheckTask(HomeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public VersionInfo fetchLatestVersion() throws JSONException {
        return activity.mStub.getVersionInfo();
    }

    protected void showUpdateDialog(VersionInfo versionInfo) throws Exception {
        // Calls RoboAsyncTask's own onSuccess before the check.
        super.onSuccess(versionInfo);
        // Equal or lower server codes show nothing; for example, server 12 against installed 11
        // shows the dialog, but 11 against 11 does not.
        if (versionInfo.getVersionCode() > getVersionCode()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(activity.getString(R.string.found_new_version));
            builder.setMessage(activity.getString(R.string.version_no, versionInfo.getVersionName()) + "\n" + activity.getString(R.string.update_content, versionInfo.getUpdateContent()));
            builder.setPositiveButton(R.string.btn_download, new VersionDownloadClickListener(this, versionInfo));
            builder.setNegativeButton(R.string.btn_cancel, new VersionDismissListener(this));
            builder.create().show();
        }
    }

    private int getVersionCode() throws PackageManager.NameNotFoundException {
        // Flags 0 asks only for basic package info, and versionCode is read from it.
        PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        return packageInfo.versionCode;
    }

}
