/*
 * Runs the password-reset form on the same layout as sign-up: send asks for a check code for the
 * typed phone, and submit starts ResetPasswordTask with the phone, the new password and the code.
 * The activity is the task's listener and callback. onComplete closes the form, onFailure shows
 * the error as a toast, and onSuccess is left empty.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.task.ResetListener;
import com.talvetor.palmHospital.task.ResetPasswordTask;
import com.talvetor.palmHospital.task.SendCodeTask;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 重置密码: sends a check code to the phone, then ResetPasswordTask sets the new password.
 */
@ContentView(R.layout.account_code_form)
public class ResetPasswordActivity extends BaseActivity implements ResetListener, DataCallback<Object> {

	@InjectView(R.id.code_phone)
	EditText phoneEdit;
	@InjectView(R.id.code_code)
	EditText codeEdit;
	@InjectView(R.id.code_password)
	EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarHelper.setupBackTitle(this, getActionBar(), R.string.account_reset_title);
	}

	public void onClick(View v) {
		// Trimmed like the code; the password is passed untrimmed.
		String phone = phoneEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.code_send:
			new SendCodeTask(this, phone, new CheckCodeCallback(this)).execute();
			break;
		case R.id.code_submit:
			// The task is typed Object to match this activity's DataCallback<Object>.
			ResetPasswordTask<Object> task = new ResetPasswordTask<Object>(this, phone,
					passwordEdit.getText().toString(), codeEdit.getText().toString().trim());
			task.setListener(this);
			task.setCallback(this);
			task.execute();
			break;
		}
	}

	@Override
	public void onComplete() {
		// Closing returns to whichever screen opened the form; nothing is passed back.
		finish();
	}

	@Override
	public void onSuccess(Object result) {
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.show(this, ExceptionMessageUtil.getExceptionMessage(e));
	}
}
