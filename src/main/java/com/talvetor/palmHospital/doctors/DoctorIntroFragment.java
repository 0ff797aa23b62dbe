/*
 * Builds the intro tab from a DoctorDetailEntity carried in its arguments, so the detail comes
 * back with the fragment when Android recreates it.
 */
package com.talvetor.palmHospital.doctors;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.DoctorDetailEntity;

/**
 * The doctor page's intro tab: the doctor's introduction, or a placeholder when the detail is
 * missing (null when its request failed) or has none.
 */
public class DoctorIntroFragment extends Fragment {

	public static Fragment newInstance(DoctorDetailEntity doctorDetail) {
		Fragment fg = new DoctorIntroFragment();
		Bundle bundle = new Bundle();
		// A null detail is stored as it is and turned into the placeholder when the view is
		// created.
		bundle.putSerializable("doctorDetail", doctorDetail);
		fg.setArguments(bundle);
		return fg;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.doctors_fragment_intro, container, false);
		DoctorDetailEntity detail = (DoctorDetailEntity) getArguments().getSerializable("doctorDetail");
		String intro = detail == null ? null : detail.getIntro();
		((TextView) view.findViewById(R.id.doct_intro_text))
				.setText(intro == null || "".equals(intro) ? "暂无简介" : intro);
		return view;
	}
}
