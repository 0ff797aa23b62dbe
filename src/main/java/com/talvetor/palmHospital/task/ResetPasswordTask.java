/*
 * Resets a password in the background. call() sends the phone, new password and verify code to the
 * server and returns null, since no result value is needed. On success the superclass handler runs
 * first, then a toast is shown and the optional ResetListener is notified; errors take
 * BaseActivityTask's default handling only.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class ResetPasswordTask<E> extends BaseActivityTask<E> {

    @Inject
    private ServerApi mServerStub;

    private String phone = "";
    private String newPassword = "";
    private String verifyCode = "";
    private ResetListener listener = null;

    public void setListener(ResetListener listener) {
        this.listener = listener;
    }

    public ResetPasswordTask(Activity activity, String phone,
            String newPassword, String verifyCode) {
        super(activity);
        this.phone = phone;
        this.newPassword = newPassword;
        this.verifyCode = verifyCode;
    }

    @Override
    protected void onSuccess(E e) throws PackageManager.NameNotFoundException {
        super.onSuccess(e);
        ToastUtils.show(getActivity(), R.string.tasks_pwd_reset_success);
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public E call() throws OperationFailedException, JSONException {
        // The stub takes newPassword, verifyCode and phone in that order, unlike the constructor's
        // phone-first order.
        mServerStub.cancelOrder(newPassword, verifyCode, phone);
        return null;
    }

}
