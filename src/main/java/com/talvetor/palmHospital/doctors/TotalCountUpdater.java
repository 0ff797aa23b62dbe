/*
 * Runnable that sets the fragment's count label to the guahao_quick_result_total string formatted
 * with the total; DoctorListFragment posts it on the UI thread.
 */
package com.talvetor.palmHospital.doctors;

import com.talvetor.palm.huarunwugang.R;

class TotalCountUpdater implements Runnable {
	final DoctorListFragment fragment;
	private final int total;

	TotalCountUpdater(DoctorListFragment doctorListFragment, int total) {
		fragment = doctorListFragment;
		this.total = total;
	}

	@Override
	public void run() {
		fragment.countView.setText(fragment.getString(
				R.string.guahao_quick_result_total, total));
	}
}
