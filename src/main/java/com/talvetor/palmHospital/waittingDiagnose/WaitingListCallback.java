/*
 * Receives paged results for the expert and common modes. A null result empties the list.
 * Otherwise the total page count goes to the list view, and the page is appended when appending is
 * set (loadMore) or replaces the list (a first page or refresh). Setting loaded and clearing
 * requesting before onDataLoaded makes that call take its after-result branch.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.palmHospital.task.EntityResultCallback;
import com.talvetor.server.entity.PageEntity;
import com.talvetor.server.entity.ReportItem;

import java.util.ArrayList;

class WaitingListCallback implements EntityResultCallback {
	final WaitingClinicFragment fragment;

	WaitingListCallback(WaitingClinicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(PageEntity<ReportItem> result) {

		if (result == null){
			fragment.items = new ArrayList<ReportItem>();
		}
		else {
			fragment.totalPages = result.getTotalPages();
			fragment.getListView().setTotalPageNumber(fragment.totalPages);
			
			if (fragment.appending) {
				fragment.items.addAll(result.getItems());
			}
			else {
				fragment.items = result.getItems();
			}
		}
		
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
	public void onError(Exception e) {
		fragment.myButton.setClickable(true);
		fragment.expertButton.setClickable(true);
		fragment.commonButton.setClickable(true);
		// The load-failed state and error text are shown only for a non-null exception, but the
		// buttons are re-enabled in either case.
		if (e != null){
			fragment.getListView().onLoadFailed();
			fragment.showError(ExceptionMessageUtil.getExceptionMessage(e));
		}
	}
}
