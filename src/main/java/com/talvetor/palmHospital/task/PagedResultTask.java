/*
 * Runs on RoboAsyncTask. call() runs fetch() off the UI thread, onSuccess casts the result to a
 * ReportItem page, and deliverResult calls the superclass success step and then the
 * EntityResultCallback. Failures take the same route through onException to callback.onError.
 * Callers choose the page by pageNo and pageSize; the task keeps no cursor, so each further page
 * needs a new task.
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
 * Fetches one page of ReportItem entries for deptId and doctorType through getDoctorList. It
 * passes pageNo and pageSize unchanged and reports to an EntityResultCallback.
 */
public class PagedResultTask extends RoboAsyncTask{
    @Inject
    private ServerApi mStub;
    
    /**
     * Must be non-null, since neither delivery path checks it.
     */
    protected EntityResultCallback callback;
    private int pageNo;
    private int pageSize;
    private String deptId;
    private int doctorType;
    
    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetch();
    }

    @Override
    protected void onSuccess(Object o) throws Exception {
        deliverResult((PageEntity<ReportItem>) o);
    }
    
    public PagedResultTask(Context context, int pageNo, int pageSize, String deptId, int doctorType, EntityResultCallback callback) {
        super(context);
        this.callback = callback;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.deptId= deptId;
        this.doctorType= doctorType;
    }
    
    public PageEntity<ReportItem> fetch() throws OperationFailedException, JSONException {
        // The argument order matches the constructor without the callback. For example, a task
        // built with pageNo 2 and pageSize 20 sends exactly 2 and 20.
        return mStub.getDoctorList(pageNo, pageSize, deptId, doctorType);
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
