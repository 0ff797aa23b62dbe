/*
 * Reads the HospitalDetailEntity held by the application and shows its name, address and phone.
 * getTitleText supplies the action bar title, so a subclass can reuse the same layout under
 * another title.
 */
package com.talvetor.palmHospital.navigation;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.entity.HospitalDetailEntity;

import roboguice.inject.InjectView;

/** The hospital the app has loaded: its name, address and telephone. */
public class HospitalNavigationActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.hospital_name)
	TextView nameView;
	@InjectView(R.id.hospital_address)
	TextView addressView;
	@InjectView(R.id.hospital_phone)
	TextView phoneView;
	@Inject
	Application application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set here, before the title and views are used. Subclasses rely on it being
		// inflated once super.onCreate returns.
		setContentView(R.layout.navigation_activity_hospital);
		ActionBarHelper.setupTitle(this, getActionBar(), getTitleText());
		HospitalDetailEntity hospital = ((PalmHospitalApplication) application).getHospitalDetail();
		// With no hospital loaded, the three views keep the layout's own text.
		if (hospital != null) {
			nameView.setText(hospital.getHospitalName());
			addressView.setText("地址：" + hospital.getAddress());
			phoneView.setText("电话：" + hospital.getPhone());
		}
	}

	/**
	 * Called from onCreate before a subclass's own onCreate body runs, so an override must not
	 * depend on state set there.
	 */
	protected String getTitleText() {
		return "医院导航";
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_home_btn) {
			finish();
		}
	}
}
