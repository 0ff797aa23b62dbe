/*
 * Task that loads the checkup detail of one report and then opens CheckReportDetailActivity with
 * it. call returns fetchCheckupDetail's result, which asks the fragment's injected ServerApi.
 * onSuccess casts that result and passes it to openCheckupDetail. That method runs the base
 * success handling first, then starts the detail screen with the entity under the checkup key and
 * report.mark set to 检查.
 */
package com.talvetor.palmHospital.reports;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.server.entity.CheckupReportDetailEntity;
import com.talvetor.server.entity.ReportEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

class CheckupReportDetailLoader extends BaseAsyncTask {
	/**
	 * Supplies both the server stub and the context for the next screen. It must still be attached
	 * when the result arrives, or getActivity returns null.
	 */
	final ReportListFragment fragment;
	private ReportEntity report;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return fetchCheckupDetail();
	}

	@Override
	protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
		// The cast holds because call only returns the CheckupReportDetailEntity from
		// fetchCheckupDetail.
		CheckupReportDetailEntity detailEntity = (CheckupReportDetailEntity) o;
		openCheckupDetail(detailEntity);
	}
	protected CheckupReportDetailLoader(ReportListFragment fragment,
			Activity activity, ReportEntity report) {
		super(activity);
		this.fragment = fragment;
		this.report = report;
	}
	public CheckupReportDetailEntity fetchCheckupDetail() throws OperationFailedException, JSONException {
		return fragment.mStub.getCheckupReportDetail(report);
	}

	protected void openCheckupDetail(CheckupReportDetailEntity detail) throws PackageManager.NameNotFoundException {
		// The base success handling runs before navigation starts.
		super.onSuccess(detail);
		
				Intent intent = new Intent(fragment.getActivity(),
						CheckReportDetailActivity.class);
				intent.putExtra("com.talvetor.palm.generalhospital.extra.REPORT_DETAIL_INFO_CONTENT_CHECKUP",
						detail);
				
				intent.putExtra("report.mark", "检查");
				fragment.startActivity(intent);
	}

}
