/*
 * Submits an OrderSubmitEntity with client info through submitAppointment and returns the
 * SubmitOrderResult to the DataCallback. Only call() is overridden, so success and failure go
 * through BaseActivityTask's defaults.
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

public class SubmitOrderTask extends BaseActivityTask {

    @Inject
    private ServerApi mStub;

    /**
     * Sent as given; the task does not check it for null.
     */
    private OrderSubmitEntity order;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return submit();
    }

    public SubmitOrderTask(Activity activity, OrderSubmitEntity order,
            DataCallback<SubmitOrderResult> callback) {
        super(activity);
        this.order = order;
        this.setCallback(callback);
    }

    public SubmitOrderResult submit() throws OperationFailedException,
            JSONException {
        // Client info is built from getContext() when submit runs. PlaceOrderTask is identical
        // apart from calling submitOrder.
        return mStub.submitAppointment(order, ClientUtils.getClientInfo(getContext()));
    }

}
