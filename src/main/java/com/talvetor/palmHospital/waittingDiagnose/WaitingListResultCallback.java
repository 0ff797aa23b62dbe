/*
 * Handles the card-number query for my-queue mode. The result always replaces the item list and
 * never appends. A null result leaves an empty list, and no page count is read. Like the paged
 * callback, it sets loaded and clears requesting before onDataLoaded, then ends the
 * pull-to-refresh and rebuilds the adapter.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.palmHospital.task.ResultCallback;
import com.talvetor.server.entity.PageEntity;
import com.talvetor.server.entity.ReportItem;

import java.util.ArrayList;

class WaitingListResultCallback implements ResultCallback<PageEntity<ReportItem>> {
	final WaitingClinicFragment fragment;

	WaitingListResultCallback(WaitingClinicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(PageEntity<ReportItem> result) {
		if (result == null)
			 fragment.items = new ArrayList<ReportItem>();
		else
			fragment.items = result.getItems();
		
		fragment.loaded = true;
		fragment.requesting = false;
		fragment.getListView().onLoadSucceeded();
		fragment.onDataLoaded(fragment.items);
		fragment.onLoadComplete();
		fragment.fillAdapter(fragment.getActivity(), fragment.getListView());
		fragment.myButton.setClickable(true);
		fragment.expertButton.setClickable(true);
		fragment.commonButton.setClickable(true);
	}

	@Override
	public void onError(Exception exception) {
		fragment.myButton.setClickable(true);
		fragment.expertButton.setClickable(true);
		fragment.commonButton.setClickable(true);
		// A null exception only re-enables the buttons.
		if (exception != null){
			fragment.getListView().onLoadFailed();
			fragment.showError(ExceptionMessageUtil.getExceptionMessage(exception));
		}
	}
}
