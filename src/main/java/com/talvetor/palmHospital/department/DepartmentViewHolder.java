/*
 * Holds the name text view and image view found once in an inflated department row, together with
 * the adapter that made the holder, so the row can be reused without new lookups.
 */
package com.talvetor.palmHospital.department;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;

class DepartmentViewHolder {

	final DepartmentAdapter adapter;
	TextView nameView;
	ImageView imageView;

	public DepartmentViewHolder(DepartmentAdapter adapter , View view) {
		this.adapter = adapter;
		this.nameView = (TextView) view.findViewById(R.id.textDept);
		this.imageView = (ImageView) view.findViewById(R.id.imageView1);
	}
}
