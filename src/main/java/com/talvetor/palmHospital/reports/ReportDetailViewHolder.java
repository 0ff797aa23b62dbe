/*
 * Holds the title view and row container of one report detail item, plus the adapter that created
 * it.
 */
package com.talvetor.palmHospital.reports;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ReportDetailViewHolder {
	public TextView titleView;
	public LinearLayout columnLayout;
	final ReportDetailAdapter adapter;
	ReportDetailViewHolder(ReportDetailAdapter adapter) {
		this.adapter = adapter;
	}

}
