package com.talvetor.palmHospital.reports;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class ReportInfoFetcher extends BaseAsyncTask {
	@Inject
	private ServerApi mStub;

	private String userId;
	private String patientName;
	private String startDate;
	private String endDate;
	private String reportType;
	private ReportInfoCallback callback;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return fetchReportInfo();
	}

	@Override
	protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
		ReportInfoEntity reportInfoEntity = (ReportInfoEntity) o;
		deliverResult(reportInfoEntity);
	}

	protected ReportInfoFetcher(Activity activity, String userId,
			String patientName, String startDate, String endDate,
			String reportType, ReportInfoCallback loader) {
		super(activity);

		this.userId = userId;
		this.patientName = patientName;
		this.startDate = startDate;
		this.endDate = endDate;
		this.reportType = reportType;
		this.callback = loader;
	}

	public ReportInfoEntity fetchReportInfo() throws OperationFailedException,
			JSONException {
		return mStub.getReportInfo(userId, patientName, startDate, endDate,
				reportType);
	}

	protected void deliverResult(ReportInfoEntity reportInfoEntity)
			throws PackageManager.NameNotFoundException {
		super.onSuccess(reportInfoEntity);
		callback.onReportLoaded(reportInfoEntity);
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		callback.onReportFailed(e);
	}
}
