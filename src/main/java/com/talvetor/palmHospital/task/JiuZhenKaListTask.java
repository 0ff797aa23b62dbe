/*
 * Fetches a list of JiuZhenKaEntity for key and ownerId through getJiuZhenKaList and delivers it
 * to a DataCallback. call() runs fetch(), onSuccess casts the result back to the list type and
 * passes it through deliverResult to the superclass, and onException adds nothing of its own. It
 * has the same shape as JiuZhenKaOwnerTask except for the server method it calls.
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

public class JiuZhenKaListTask extends BaseActivityTask {

    @Inject
    ServerApi mStub;

    private String key;

    /**
     * A long passed through unchanged, with no check for zero or negative ids.
     */
    private long ownerId;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetch();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        deliverResult((List<JiuZhenKaEntity>) o);
    }

    public JiuZhenKaListTask(Activity activity, String key, long ownerId,
            DataCallback<List<JiuZhenKaEntity>> callback) {
        super(activity);
        this.key = key;
        this.ownerId = ownerId;
        this.setCallback(callback);
    }

    public List<JiuZhenKaEntity> fetch() throws OperationFailedException,
            JSONException {
        return mStub.getJiuZhenKaList(key, ownerId);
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
