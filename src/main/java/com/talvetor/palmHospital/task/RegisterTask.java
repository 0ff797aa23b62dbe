/*
 * Registers an account in the background and leaves the app logged in. call() runs register(),
 * which makes three server calls and returns the PersonalInfo. onSuccess casts it, and
 * deliverResult passes it to BaseActivityTask, stores it on the application object, shows a
 * success toast and finally notifies the optional RegisterListener. Failures go only to the
 * superclass handler, so the listener is not told about errors.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class RegisterTask extends BaseActivityTask {

    @Inject
    private ServerApi mServerStub;
    /**
     * Must be a PalmHospitalApplication at runtime, because deliverResult casts it to that type.
     */
    @Inject
    private Application mApplication;

    private String phone = "";
    private String password = "";
    private String code = "";
    /**
     * Optional; when it is null, no one is notified on completion.
     */
    private RegisterListener listener = null;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return register();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        deliverResult((PersonalInfo) o);
    };

    public void setListener(RegisterListener listener) {
        this.listener = listener;
    }

    public RegisterTask(Activity activity, String phone, String password,
            String code) {
        super(activity);
        this.phone = phone;
        this.password = password;
        this.code = code;
    }

    public PersonalInfo register() throws OperationFailedException,
            JSONException {
        // Order matters: bind first, then log in with the same phone and password, then read the
        // profile. Any exception stops the remaining calls, and a bind that succeeded is not
        // undone if login fails.
        mServerStub.bindAccount(password, phone, code);
        mServerStub.login(phone, password);
        return mServerStub.getPersonalInfo();
    }

    protected void deliverResult(PersonalInfo result)
            throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
        ((PalmHospitalApplication) mApplication).setPersonalInfo(result);
        // Shown on the activity after the profile is stored and before the listener runs.
        ToastUtils.show(getActivity(), R.string.tasks_register_success);
        if (listener != null) {
            listener.onComplete();
        }
    }

}
