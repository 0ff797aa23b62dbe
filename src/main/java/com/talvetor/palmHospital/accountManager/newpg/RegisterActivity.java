/*
 * Runs the sign-up form: the send button asks for a check code for the typed phone, and the submit
 * button starts RegisterTask with the phone, password and code. The activity is both the task's
 * listener and its callback. onComplete moves on to the real-name screen and onFailure shows the
 * error. onSuccess does nothing, so the step forward rests on onComplete alone.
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
import com.talvetor.palmHospital.realname.Register2RealName;
import com.talvetor.palmHospital.task.RegisterListener;
import com.talvetor.palmHospital.task.RegisterTask;
import com.talvetor.palmHospital.task.SendCodeTask;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 注册: sends a check code to the phone, then RegisterTask binds the account, signs in and loads
 * the profile; real-name attestation follows.
 */
@ContentView(R.layout.account_code_form)
public class RegisterActivity extends BaseActivity implements RegisterListener, DataCallback<Object> {

	@InjectView(R.id.code_phone)
	EditText phoneEdit;
	@InjectView(R.id.code_code)
	EditText codeEdit;
	@InjectView(R.id.code_password)
	EditText passwordEdit;

	/**
	 * A bare intent with no extras, so the form always opens empty.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, RegisterActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarHelper.setupBackTitle(this, getActionBar(), R.string.account_register_title);
	}

	public void onClick(View v) {
		// The phone is read on every click, the back button included. It is trimmed like the code,
		// while the password is passed as typed, so leading or trailing spaces in a password are
		// kept.
		String phone = phoneEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.code_send:
			new SendCodeTask(this, phone, new CheckCodeCallback(this)).execute();
			break;
		case R.id.code_submit:
			RegisterTask task = new RegisterTask(this, phone, passwordEdit.getText().toString(),
					codeEdit.getText().toString().trim());
			task.setListener(this);
			task.setCallback(this);
			task.execute();
			break;
		}
	}

	@Override
	public void onComplete() {
		// Finishing here means back from the real-name screen does not return to the filled-in
		// form.
		startActivity(Register2RealName.createIntent(this));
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
