/*
 * Acts as its own DataCallback: the submit button starts a LoginTask with a progress dialog, and
 * the task hands back the profile or the exception. LoginTask stores the profile before onSuccess
 * runs, so closing the screen is all that is left to do. The action-bar home button also closes
 * the screen, and the forgot-password link opens ResetPasswordActivity.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.PersonalInfo;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 登录: signs in with phone and password and closes, back to the screen it came from; a failure
 * shows the server's message. Also leads to the password reset.
 */
@ContentView(R.layout.account_login)
public class LoginActivity extends BaseActivity implements DataCallback<PersonalInfo> {

	@InjectView(R.id.login_phone)
	EditText phoneEdit;
	@InjectView(R.id.login_password)
	EditText passwordEdit;

	public static Intent createIntent(Context context) {
		return new Intent(context, LoginActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarHelper.setupBackTitle(this, getActionBar(), R.string.account_login_title);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.login_submit:
			// The phone is trimmed but the password is sent as typed, so spaces in it count. The
			// dialog is not cancelable, so the user waits for the result.
			new LoginTask(this, phoneEdit.getText().toString().trim(), passwordEdit.getText().toString())
					.setCallback(this).setShowProgress(true).execute();
			break;
		case R.id.login_forget:
			startActivity(new Intent(this, ResetPasswordActivity.class));
			break;
		}
	}

	@Override
	public void onSuccess(PersonalInfo result) {
		finish();
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.show(this, ExceptionMessageUtil.getExceptionMessage(e));
	}
}
