/*
 * Handles the result of a report info fetch for CheckReporWithTwoTypeActivity. In both cases it
 * first dismisses the progress indicator. On success it stores the entity on the activity and
 * opens CheckReportListActivity with it and the mark given at construction. On failure, an
 * OperationFailedException with code -6 gets a dialog whose button goes home through
 * RedirectHomeDialogListener, and every other exception gets a toast.
 */
package com.talvetor.palmHospital.reports;

import android.app.AlertDialog;
import android.content.Intent;

import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.exception.OperationFailedException;

class ReportInfoResultCallback implements ReportInfoCallback {
	final CheckReporWithTwoTypeActivity activity;
	private final String mark;
	ReportInfoResultCallback(final CheckReporWithTwoTypeActivity activity,String mark) {
		this.activity = activity;
		this.mark = mark;
	}

	@Override
	public void onReportLoaded(ReportInfoEntity reportInfo) {
		activity.dismissProgress();
		// Stored on the activity and also sent in the intent below.
		activity.reportInfo = reportInfo;
		
		Intent intent = new Intent(activity, CheckReportListActivity.class);
		intent.putExtra("com.talvetor.palm.generalhospital.extra.REPORT_INFO_CONTENT",
				activity.reportInfo);
		intent.putExtra("CheckReporWithTwoTypeActivity.mark", mark);
		activity.startActivity(intent);
	}

	@Override
	public void onReportFailed(Exception e) {
		activity.dismissProgress();
		if (e instanceof OperationFailedException) {
			// This code gets a dialog that can't be cancelled, and the return skips the toast.
			// Other codes of this exception fall through to the toast.
			if (((OperationFailedException) e).getCode() == -6) {
				// 未登录提示
				new AlertDialog.Builder(activity)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(R.string.information)
						.setMessage(R.string.token_failed_conflict)
						.setNegativeButton(R.string.sure,
								new RedirectHomeDialogListener(this))
						.setCancelable(false).create().show();
				return;
			}
		}
		ToastUtils.show(activity, ExceptionMessageUtil.getExceptionMessage(e));
	}
}
