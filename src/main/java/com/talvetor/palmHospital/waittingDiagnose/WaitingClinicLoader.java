/*
 * Loader that the fragment's onCreateLoader returns, built on BaseAsyncLoader over the fragment's
 * items list. loadData hands off to loadResults.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import android.content.Context;

import com.talvetor.common.baseclass.BaseAsyncLoader;
import com.talvetor.server.entity.ReportItem;

import java.util.List;

class WaitingClinicLoader extends BaseAsyncLoader {
	final WaitingClinicFragment fragment;

	WaitingClinicLoader(WaitingClinicFragment fragment, Context context,
			List list) {
		super(context, list);
		this.fragment = fragment;
	}

	public List<ReportItem> loadResults() {
		return null;
	}

	@Override
	public Object loadData() {
		return loadResults();
	}
}
