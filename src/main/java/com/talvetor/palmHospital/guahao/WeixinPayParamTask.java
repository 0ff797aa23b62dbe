/*
 * BaseAsyncTask subclass that asks the server API for the WeChat pay parameters of one order id
 * and type and reports to a WeixinPayParamListener. call fetches the entity, onSuccess hands it to
 * deliverResult and onException passes the error on; in both paths the base class runs before the
 * listener.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.WeixinPayParamEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class WeixinPayParamTask extends BaseAsyncTask {
    private Context context;
    private String orderId;
    private int orderType;


    /**
     * 接收传递结果
     */
    private WeixinPayParamListener callback;

    /**
     * Filled by the injector, not by the constructor, so it is only usable once injection has run.
     */
    @Inject
    private ServerApi mStub;

    private WeixinPayParamEntity payParam = null;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WeixinPayParamTask(Activity context, String orderId, int orderType,
            WeixinPayParamListener callback) {
        super(context);
        this.orderId = orderId;
        this.callback = callback;
        this.context = context;
        this.orderType = orderType;
    }
    
    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchPayParam();
    }
    
    @Override
    protected void onSuccess(final Object data) throws PackageManager.NameNotFoundException {
        // The cast assumes call returned this task's entity; a null result is passed on as null,
        // which WeixinPayParamCallback treats as a failure.
        deliverResult((WeixinPayParamEntity) data);
    }

    /**
     * 查询支付参数
     */
    public WeixinPayParamEntity fetchPayParam() throws OperationFailedException, JSONException {
            return mStub.getWeixinPayParam(orderId, orderType);
    }

    protected void deliverResult(WeixinPayParamEntity data) throws PackageManager.NameNotFoundException {
        super.onSuccess(data);
        callback.onPayParamLoaded(this, data);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        callback.onPayParamFailed(this, e);
    }
}
