/*
 * Runs one server query for a card number on a RoboAsyncTask. call() invokes fetch(), onSuccess
 * casts the result to a page of ReportItem and hands it to deliverResult, and onException forwards
 * the failure. Each outcome goes first to the RoboAsyncTask superclass handler and then to the
 * ResultCallback given to the constructor.
 */
package com.talvetor.palmHospital.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PageEntity;
import com.talvetor.server.entity.ReportItem;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

/**
 * Works like PagedResultTask, but is keyed only by cardNo and reports through the generic
 * ResultCallback.
 */
public class AccountResultTask extends RoboAsyncTask{
    @Inject
    private ServerApi mStub;
    
    /**
     * Must be non-null, because deliverResult and onException both call it without a check.
     */
    protected ResultCallback<PageEntity<ReportItem>> callback;

    private String cardNo;
    
    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetch();
    }

    @Override
    protected void onSuccess(Object o) throws Exception {
        deliverResult((PageEntity<ReportItem>) o);
    }
    
    public AccountResultTask(Context context, String cardNo, ResultCallback<PageEntity<ReportItem>> callback) {
        super(context);
        this.callback = callback;
        this.cardNo=cardNo;
    }
    
    public PageEntity<ReportItem> fetch() throws OperationFailedException, JSONException {
        // Only the second argument carries data; the other three are passed as null.
        return mStub.getDoctorListByCondition(null,cardNo,null,null);
    }
    
    protected void deliverResult(PageEntity<ReportItem> result)
            throws Exception {
        super.onSuccess(result);
        callback.onResult(result);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        callback.onError(e);
    }
    
}
