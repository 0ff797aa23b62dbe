/*
 * Fills both fields from the application's cached PersonalInfo, if any, and on submit sends a new
 * PersonalInfo built from the trimmed field text through PersonalInfoSubmitTask. This activity is
 * that task's DataCallback. On success it sets RESULT_OK and closes, so a caller that started it
 * for a result can tell a save from a back press. On failure it shows the exception's message and
 * leaves the fields as typed.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.me.PersonalInfoSubmitTask;
import com.talvetor.server.entity.PersonalInfo;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 个人信息: edits the account's name and ID card number; after saving the screen closes with
 * RESULT_OK.
 */
@ContentView(R.layout.account_personal_info)
public class PerfectPresonalInfoActivity extends BaseActivity implements DataCallback<PersonalInfo> {

	@InjectView(R.id.info_name)
	EditText nameEdit;
	@InjectView(R.id.info_card)
	EditText cardEdit;

	@Inject
	Application application;

	public static Intent createIntent(Context context) {
		return new Intent(context, PerfectPresonalInfoActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarHelper.setupBackTitle(this, getActionBar(), R.string.account_info_title);
		// The cast requires the application to be a PalmHospitalApplication. With nothing cached,
		// both fields start empty.
		PersonalInfo info = ((PalmHospitalApplication) application).getCachedPersonalInfo();
		if (info != null) {
			nameEdit.setText(info.getName());
			cardEdit.setText(info.getCardNumber());
		}
	}

	/**
	 * Handles only the action bar home button and info_submit; any other view id is ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.info_submit:
			PersonalInfo info = new PersonalInfo();
			// Trimming keeps leading and trailing spaces out of what is sent. A blank field is
			// sent as an empty string.
			info.setName(nameEdit.getText().toString().trim());
			info.setCardNumber(cardEdit.getText().toString().trim());
			new PersonalInfoSubmitTask(this, info, null, this).execute();
			break;
		}
	}

	@Override
	public void onSuccess(PersonalInfo result) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.show(this, ExceptionMessageUtil.getExceptionMessage(e));
	}
}
