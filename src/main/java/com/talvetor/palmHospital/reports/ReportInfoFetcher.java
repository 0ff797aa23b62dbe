/*
 * Task that queries report info by name, card number, hospital id, mobile and report type through
 * an injected ServerApi, and reports to a ReportInfoCallback. call returns fetchReportInfo's
 * result. onSuccess runs the base success handling and then onReportLoaded. onException runs the
 * base handling and then onReportFailed.
 */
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

	private String name;
	private String cardNum;
	private String hospitalId;
	private String mobile;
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

	/**
	 * The arguments are stored as given and later passed to getReportInfo in this order.
	 */
	protected ReportInfoFetcher(Activity activity, String name,
			String cardNum, String hospitalId, String mobile,
			String reportType, ReportInfoCallback callback) {
		super(activity);

		this.name = name;
		this.cardNum = cardNum;
		this.hospitalId = hospitalId;
		this.mobile = mobile;
		this.reportType = reportType;
		this.callback = callback;
	}

	public ReportInfoEntity fetchReportInfo() throws OperationFailedException,
			JSONException {
		return mStub.getReportInfo(name, cardNum, hospitalId, mobile,
				reportType);
	}

	protected void deliverResult(ReportInfoEntity reportInfoEntity)
			throws PackageManager.NameNotFoundException {
		// Base handling runs before the callback, which may start another screen.
		super.onSuccess(reportInfoEntity);
		callback.onReportLoaded(reportInfoEntity);
	}

	@Override
	protected void onException(Exception e) {
		// The callback is told only after the base exception handling has run.
		super.onException(e);
		callback.onReportFailed(e);
	}
}
