package com.talvetor.palmHospital.reports;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Task that loads one report's detail info and opens CheckReportDetailActivity with it. call
 * fetches through the fragment's injected ServerApi, and onSuccess casts the result and hands it
 * to openReportDetail. That method runs the base success handling first, then passes the detail,
 * the report's name and the fragment's mark to the detail screen.
 */
class ReportDetailInfoLoader extends BaseAsyncTask {
	/**
	 * Source of the server stub, the mark and the activity context. It must still be attached when
	 * the result arrives.
	 */
	final ReportListFragment fragment;
	private ReportEntity report;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return fetchReportDetail();
	}

	@Override
	protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
		// The cast holds because call only returns the ReportDetailInfoEntity from
		// fetchReportDetail.
		ReportDetailInfoEntity detailEntity = (ReportDetailInfoEntity) o;
		openReportDetail(detailEntity);
	}
	protected ReportDetailInfoLoader(ReportListFragment fragment,
			Activity activity,ReportEntity report) {
		super(activity);
		this.fragment = fragment;
		this.report = report;
	}
	public ReportDetailInfoEntity fetchReportDetail() throws OperationFailedException, JSONException {
		return fragment.mStub.getReportDetailInfo(report);
	}

	protected void openReportDetail(ReportDetailInfoEntity detail) throws PackageManager.NameNotFoundException {
		super.onSuccess(detail);
		
				Intent intent = new Intent(fragment.getActivity(),
						CheckReportDetailActivity.class);
				intent.putExtra("com.talvetor.palm.generalhospital.extra.REPORT_DETAIL_INFO_CONTENT",
						detail);
				// The name comes from the ReportEntity given at construction, not from the fetched
				// detail.
				intent.putExtra("reportName", report.name);
				// The fragment's mark is forwarded as it is, so the detail screen sees the same
				// mark as the list.
				intent.putExtra("report.mark", fragment.mark);
				fragment.startActivity(intent);
	}

}
