/*
 * Receives the outcome of a report info fetch: either the loaded entity or the exception.
 */
package com.talvetor.palmHospital.reports;

import com.talvetor.server.entity.ReportInfoEntity;

public interface ReportInfoCallback {

	void onReportLoaded(ReportInfoEntity reportInfo);
	void onReportFailed(Exception e);
}
