/*
 * A plain holder of one doctor row's text and image views plus the adapter that made it; its
 * fields are filled in outside this class.
 */
package com.talvetor.palmHospital.doctors;

import android.widget.ImageView;
import android.widget.TextView;

/** One doctor row's views, kept in the row's tag by DoctorListAdapter. */
class DoctorItemHolder {

	final DoctorListAdapter adapter;
	TextView name;
	TextView techTitle;
	TextView academicTitle;
	TextView intro;
	TextView scheduleFlag;
	TextView hospital;
	TextView dept;
	ImageView avatar;

	DoctorItemHolder(DoctorListAdapter adapter) {
		this.adapter = adapter;
	}
}
