/*
 * A plain holder of one shift row's time, clinic type and state views plus the adapter that made
 * it.
 */
package com.talvetor.palmHospital.doctors;

import android.widget.TextView;

/** One shift row's views, kept in the row's tag by ShiftTableAdapter. */
class ShiftItemHolder {

	final ShiftTableAdapter adapter;
	TextView clinicTimeView;
	TextView clinicTypeView;
	TextView stateView;

	ShiftItemHolder(ShiftTableAdapter adapter) {
		this.adapter = adapter;
	}
}
