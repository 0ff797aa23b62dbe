/*
 * Holds the title and subtitle views of one report list item, plus the adapter that created it.
 */
package com.talvetor.palmHospital.reports;

import android.widget.TextView;

final class ReportListViewHolder {
	public TextView titleView;
	public TextView subtitleView;
	final ReportListAdapter adapter;
	ReportListViewHolder(ReportListAdapter adapter) {
		this.adapter = adapter;
	}

}
