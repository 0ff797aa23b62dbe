/*
 * Background task on BaseActivityTask that returns a list of ShiftTable to a DataCallback. call()
 * runs fetch(), onSuccess casts the result back to List<ShiftTable> and deliverResult forwards it
 * to the superclass, while onException adds nothing.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.exception.OperationFailedException;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

/**
 * Fetches the shift tables for hospDeptId, doctorId and shift, passed through as given. The server
 * call may throw ParseException, which call() declares instead of handling.
 */
public class ShiftTableTask extends BaseActivityTask {

    @Inject
    ServerApi mStub;

    private String hospDeptId;
    private String doctorId;
    /**
     * An int sent as-is; the task puts no range on it.
     */
    private int shift;

    @Override
    public Object call() throws OperationFailedException, ParseException,
            JSONException {
        // call() does not catch it, so a ParseException thrown here reaches onException like the
        // other declared exceptions.
        return fetch();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        // This is an unchecked cast, so list elements are not checked here.
        deliverResult((List<ShiftTable>) o);
    }

    public ShiftTableTask(Activity activity, String hospDeptId, String doctorId,
            int shift, DataCallback<List<ShiftTable>> callback) {
        super(activity);
        this.hospDeptId = hospDeptId;
        this.doctorId = doctorId;
        this.shift = shift;
        this.setCallback(callback);
    }

    public List<ShiftTable> fetch() throws OperationFailedException,
            ParseException, JSONException {
        // The stub takes hospDeptId, doctorId and shift in the constructor's order.
        return mStub.getShiftTables(hospDeptId, doctorId, shift);
    }

    protected void deliverResult(List<ShiftTable> result)
            throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

}
