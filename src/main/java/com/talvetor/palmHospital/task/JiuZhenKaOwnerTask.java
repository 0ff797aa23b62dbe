/*
 * Fetches JiuZhenKaEntity entries for key and ownerId through getJiuZhenKaByTime and hands them to
 * a DataCallback. call() runs fetch(), onSuccess casts the result to the list type and forwards it
 * through deliverResult to BaseActivityTask, and onException only calls the superclass. It matches
 * JiuZhenKaListTask field for field and differs only in the server method.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

public class JiuZhenKaOwnerTask extends BaseActivityTask {

    @Inject
    ServerApi mStub;

    private String key;

    private long ownerId;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetch();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        // This is an unchecked cast: element types are not verified, so a list holding other types
        // would only fail where its items are used.
        deliverResult((List<JiuZhenKaEntity>) o);
    }

    public JiuZhenKaOwnerTask(Activity activity, String key,
            long ownerId, DataCallback<List<JiuZhenKaEntity>> callback) {
        super(activity);
        this.key = key;
        this.ownerId = ownerId;
        this.setCallback(callback);
    }

    public List<JiuZhenKaEntity> fetch() throws OperationFailedException,
            JSONException {
        return mStub.getJiuZhenKaByTime(key, ownerId);
    }

    protected void deliverResult(List<JiuZhenKaEntity> result)
            throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

}
