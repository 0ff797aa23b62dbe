/*
 * The personal centre screen. It reloads the profile through PersonalInfoLoader every time it
 * resumes, keeps the profile in the application object and fills three text views. onClick sends
 * each entry to its screen, and the orders screen also receives the hospital id.
 */
package com.talvetor.palmHospital.me;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.FormatUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.home.DiaoChaActivity;
import com.talvetor.palmHospital.home.MessageListActivity;
import com.talvetor.palmHospital.me.contact.ChooseContactActivity;
import com.talvetor.palmHospital.me.contact.PerfectPresonalInfoActivity;
import com.talvetor.palmHospital.me.myorder.AppointmentOrderManageActivity;
import com.talvetor.palmHospital.me.setting.SettingActivity;
import com.talvetor.server.entity.PersonalInfo;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 个人中心: the signed-in account's profile, reloaded each time the screen shows, and the way to
 * its info, contacts, orders, messages, survey and settings.
 */
@ContentView(R.layout.account_personal_center)
public class PersonalCenterActivity2 extends BaseActivity implements PersonalInfoResultListener {

	@InjectView(R.id.center_name)
	TextView nameText;
	@InjectView(R.id.center_mobile)
	TextView mobileText;
	@InjectView(R.id.center_realname)
	TextView realNameText;

	@Inject
	Application application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarHelper.setupBackTitle(this, getActionBar(), R.string.account_center_title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume rather than onCreate means the profile is fetched again on return
		// from another screen, such as the info editor.
		new PersonalInfoLoader(this, this).execute();
	}

	/**
	 * The profile is stored in the application before the views are filled, so screens opened from
	 * here can read it.
	 */
	@Override
	public void onSuccess(PersonalInfo result) {
		((PalmHospitalApplication) application).setPersonalInfo(result);
		nameText.setText(result.getName());
		// The mobile is shown only in the masked form that FormatUtil.maskMobile produces.
		mobileText.setText(FormatUtil.maskMobile(result.getMobile()));
		// Only authState 1 shows as verified; every other value shows as not verified.
		realNameText.setText(result.getAuthState() == 1 ? R.string.account_realname_yes
				: R.string.account_realname_no);
	}

	@Override
	public void onFailure(Exception ex) {
		ToastUtils.show(this, ExceptionMessageUtil.getExceptionMessage(ex));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.center_info:
			startActivity(PerfectPresonalInfoActivity.createIntent(this));
			break;
		case R.id.center_contacts:
			startActivity(new Intent(this, ChooseContactActivity.class));
			break;
		case R.id.center_orders:
			// The orders screen needs the current hospital id, which is read from the application.
			startActivity(AppointmentOrderManageActivity.createIntent(this, ((PalmHospitalApplication) application).getHospitalId()));
			break;
		case R.id.center_messages:
			startActivity(MessageListActivity.createIntent(this));
			break;
		case R.id.center_survey:
			startActivity(new Intent(this, DiaoChaActivity.class));
			break;
		case R.id.center_setting:
			startActivity(SettingActivity.createIntent(this));
			break;
		}
	}
}
