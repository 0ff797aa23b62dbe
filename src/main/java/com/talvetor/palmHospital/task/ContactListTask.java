/*
 * Loads the contact list with no parameters and reports it to a ResultCallback. call() runs
 * fetch(); onSuccess casts the result to List<ContactEntity>, and deliverResult calls the
 * superclass handler before listener.onResult. onException likewise calls the superclass before
 * listener.onError.
 */
package com.talvetor.palmHospital.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

public class ContactListTask extends RoboAsyncTask {
    @Inject
    private ServerApi mStub;

    /**
     * Must not be null, since both result paths call it unconditionally.
     */
    protected ResultCallback<List<ContactEntity>> listener;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetch();
    }

    @Override
    protected void onSuccess(Object o) throws Exception {
        deliverResult((List<ContactEntity>) o);
    }

    public ContactListTask(Context context,
            ResultCallback<List<ContactEntity>> listener) {
        super(context);
        this.listener = listener;
    }

    public List<ContactEntity> fetch() throws OperationFailedException,
            JSONException {
        return mStub.getContacts();
    }

    protected void deliverResult(List<ContactEntity> result)
            throws Exception {
        // The superclass step runs before the listener, the same order onException keeps.
        super.onSuccess(result);
        listener.onResult(result);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        listener.onError(e);
    }

}
