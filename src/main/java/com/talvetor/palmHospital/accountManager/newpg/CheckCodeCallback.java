/*
 * Turns SendCodeTask's result code into a toast by indexing the account_send_code_results string
 * array; on failure it shows the text from ExceptionMessageUtil.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;

/**
 * Shows SendCodeTask's result: 0 sent, 1 failed, 2 sent too often, 3 no phone.
 */
class CheckCodeCallback implements DataCallback<Integer> {

	final Activity activity;

	CheckCodeCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Integer result) {
		// E.g. result 2 picks the array's third entry; a code beyond the array's end throws.
		ToastUtils.show(activity, activity.getResources().getStringArray(R.array.account_send_code_results)[result]);
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.show(activity, ExceptionMessageUtil.getExceptionMessage(e));
	}
}
