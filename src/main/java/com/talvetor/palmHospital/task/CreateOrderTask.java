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

    private String doctorId;
    private String timeSlot;
    /**
     * The constructor always overwrites this "" default, so a null remark argument stays null.
     */
    private String remark = "";
    private int count;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return create();
    }

    public CreateOrderTask(Activity activity, String doctorId,
            String timeSlot, String remark, int count,
            DataCallback<OrderInfo> callback) {
        super(activity);
        this.doctorId = doctorId;
        this.timeSlot = timeSlot;
        this.count = count;
        this.remark = remark;
        this.setCallback(callback);
    }

    public OrderInfo create() throws OperationFailedException, JSONException {
        // The stub takes remark before timeSlot, the reverse of the constructor order. Swapping
        // them here would send each value in the other's field.
        return mStub.getOrderInfo(doctorId, remark, timeSlot, count);
    }

}
