package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.SubmitOrderResult;

/**
 * Passes the result of the order submit on to the check-code screen; a failure shows its message.
 */
class SubmitOrderCallback implements DataCallback<SubmitOrderResult> {
    
    final GetSubmitOrderCheckCodeActivity activity;
    
    SubmitOrderCallback(GetSubmitOrderCheckCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(SubmitOrderResult data) {
        activity.onSubmitSuccess(data);
    }

    @Override
    public void onFailure(Exception error) {
        ToastUtils.show(activity, ExceptionMessageUtil.getExceptionMessage(error));
    }
}
