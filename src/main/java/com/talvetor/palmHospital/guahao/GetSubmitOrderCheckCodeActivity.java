/*
 * Runs the check-code step of an order. The order, its submit entity and the order type arrive as
 * intent extras; the order and the masked mobile are shown, and a 60-second countdown starts on
 * the get-code button. The countdown, the send and submit callbacks, and the phone and code type
 * are package fields that the helper listeners and callbacks in this package read and change. A
 * successful submit stops the countdown, opens the pay-type screen and closes this one.
 */
package com.talvetor.palmHospital.guahao;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.FormatUtil;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.SubmitOrderResult;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * Takes the SMS check code for the order of OrderForGuahaoActivity and submits the order with it
 * (CheckCodeSubmitListener); a new code may be asked for once the 60 s countdown is over
 * (CheckCodeSendListener). A submitted order goes on to the pay-type screen.
 */
@ContentView(R.layout.guahao_check_code)
public class GetSubmitOrderCheckCodeActivity extends BaseActivity implements View.OnClickListener {

    @InjectExtra("mOrderInfo")
    OrderInfo orderInfo;
    @InjectExtra("mOrderSubmitEntity")
    OrderSubmitEntity orderSubmitEntity;
    @InjectExtra("mOrderType")
    int orderType;

    @InjectView(R.id.check_code_hint)
    TextView hintView;
    @InjectView(R.id.check_code_input)
    EditText checkCodeInput;
    @InjectView(R.id.check_code_get)
    Button getCodeButton;
    @InjectView(R.id.check_code_countdown_hint)
    View countdownHint;
    @InjectView(R.id.check_code_submit)
    Button submitButton;

    @Inject
    Application application;

    /**
     * Taken from the submit entity's mobile in onCreate; the code type is copied from the order
     * type.
     */
    String phone;
    int codeType;
    int countdownSeconds;
    DataCallback<Integer> sendCodeCallback = new SendCodeResultCallback(this);
    DataCallback<SubmitOrderResult> submitCallback = new SubmitOrderCallback(this);
    /**
     * There is one runnable instance, so every removeCallbacks here cancels the same posted job.
     */
    Runnable countdownRunnable = new CountdownRunnable(this);

    /** Each tick (what 1) takes a second off; at 0 the countdown stops and the button offers a new code. */
    Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what are ignored. Starting from 60, ticks 1 to 59 show 59
            // down to 1, and the 60th tick reaches 0, which stops the runnable and restores the
            // button text.
            if (msg.what == 1) {
                countdownSeconds--;
                if (countdownSeconds > 0) {
                    getCodeButton.setText(countdownSeconds + "");
                } else {
                    removeCallbacks(countdownRunnable);
                    getCodeButton.setText("重新获取");
                    countdownHint.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper.setupTitle(this, getActionBar(), "短信验证");
        phone = orderSubmitEntity.mobile;
        codeType = orderType;
        hintView.setText(orderInfo.doctorName + "  " + orderInfo.timeSlot + "\n验证码已发送至"
                + FormatUtil.maskMobile(phone));
        getCodeButton.setOnClickListener(new CheckCodeSendListener(new CheckCodeScreenHolder(this)));
        submitButton.setOnClickListener(new CheckCodeSubmitListener(this));
        // The order form has just sent a code: the next may be asked for in 60 s.
        countdownSeconds = 60;
        getCodeButton.setText(countdownSeconds + "");
        // The first tick is posted a second after the screen opens; until then the button shows
        // 60.
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    final void onSubmitSuccess(SubmitOrderResult result) {
        // The countdown is stopped before leaving, so no tick reaches this finishing screen.
        countdownHandler.removeCallbacks(countdownRunnable);
        startActivity(PayTypeSelectForGuahaoActivity2.createIntent(this, result.getOrderId(),
                result.getOrderType()));
        // Finishing keeps back from the pay screen from returning to the code entry of an order
        // already submitted.
        finish();
    }

    private void confirmCancel() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定放弃提交这个订单吗？")
                .setPositiveButton("确定", new CancelCheckCodeListener(this))
                .setNegativeButton("取消", new DismissDialogListener(this)).show();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; the dialog's positive button decides.
        confirmCancel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_home_btn) {
            confirmCancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable before destruction keeps a pending tick from touching the views of
        // a destroyed screen.
        countdownHandler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }
}
