/*
 * Works as a view's focus-change listener. It casts the view to AutoCompleteTextView, so it only
 * fits such fields, and it does nothing when focus is lost.
 */
package com.talvetor.palmHospital.reports;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Opens a search field's history drop-down when the field gains focus.
 */
class HistoryFocusListener implements View.OnFocusChangeListener {
	final CheckReporWithTwoTypeActivity activity;
	HistoryFocusListener(CheckReporWithTwoTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			((AutoCompleteTextView) v).showDropDown();
		}
	}
}
