/*
 * Sends an OrderSubmitEntity with client info through submitOrder and delivers the
 * SubmitOrderResult to the DataCallback. It overrides only call(), so success and failure take
 * BaseActivityTask's default handling.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ClientUtils;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class PlaceOrderTask extends BaseActivityTask {

    @Inject
    private ServerApi mStub;

    private OrderSubmitEntity order;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return submit();
    }

    public PlaceOrderTask(Activity activity, OrderSubmitEntity order,
            DataCallback<SubmitOrderResult> callback) {
        super(activity);
        this.order = order;
        this.setCallback(callback);
    }

    public SubmitOrderResult submit() throws OperationFailedException,
            JSONException {
        // Client info comes from getContext() at submit time. SubmitOrderTask has the same shape
        // but calls submitAppointment instead.
        return mStub.submitOrder(order, ClientUtils.getClientInfo(getContext()));
    }

}
