/*
 * Task that looks up report info by a code through CheckReportActivity's stub and opens
 * CheckReportListActivity with the result. call fetches the data, and onSuccess casts it and hands
 * it to openReportList. That method runs the base success handling first, then starts the list
 * with a fixed mark of 检验.
 */
package com.talvetor.palmHospital.reports;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

class ReportInfoLoader extends BaseAsyncTask {
	/**
	 * Gives the server stub and starts the next screen, while the separate Activity argument goes
	 * to the base task.
	 */
	final CheckReportActivity activity;
	private  String reportId;
	
	@Override
	public Object call() throws OperationFailedException, JSONException {
		return fetchReportInfo();
	}

	@Override
	protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
		ReportInfoEntity reportInfoEntity = (ReportInfoEntity) o;
		openReportList(reportInfoEntity);
	}

	protected ReportInfoLoader(CheckReportActivity checkReportActivity, Activity activity,String reportId) {
		super(activity);
		this.activity = checkReportActivity;
		this.reportId = reportId;
	}

	public ReportInfoEntity fetchReportInfo() throws OperationFailedException, JSONException {
		return activity.mStub.getReportInfoByCode(reportId);
	}

	protected void openReportList(ReportInfoEntity reportInfoEntity) throws PackageManager.NameNotFoundException {
		super.onSuccess(reportInfoEntity);
		Intent intent = new Intent(activity, CheckReportListActivity.class);
		intent.putExtra("com.talvetor.palm.generalhospital.extra.REPORT_INFO_CONTENT",
				reportInfoEntity);
		// A fixed, non-empty mark gives the report_jianyan title. ReportListFragment then loads
		// item details through ReportDetailInfoLoader, not the checkup loader.
		intent.putExtra("CheckReporWithTwoTypeActivity.mark", "检验");
		activity.startActivity(intent);
	}
}
