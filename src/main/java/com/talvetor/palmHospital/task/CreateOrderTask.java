package com.talvetor.palmHospital.task;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class CreateOrderTask extends BaseActivityTask {

    @Inject
    protected ServerApi mStub;

    private String hospitalId;
    private String patientId;
    /**
     * The constructor always overwrites this "" default, so a null shiftCaseId argument stays null.
     */
    private String shiftCaseId = "";
    private int orderType;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return create();
    }

    public CreateOrderTask(Activity activity, String hospitalId,
            String patientId, String shiftCaseId, int orderType,
            DataCallback<OrderInfo> callback) {
        super(activity);
        this.hospitalId = hospitalId;
        this.patientId = patientId;
        this.orderType = orderType;
        this.shiftCaseId = shiftCaseId;
        this.setCallback(callback);
    }

    public OrderInfo create() throws OperationFailedException, JSONException {
        // The stub takes shiftCaseId before patientId, the reverse of the constructor order. Swapping
        // them here would send each value in the other's field.
        return mStub.getOrderInfo(hospitalId, shiftCaseId, patientId, orderType);
    }

}
