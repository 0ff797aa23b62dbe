/*
 * Lets the user choose how to pay a submitted order and then starts that payment. onCreate fills
 * the title, binds the pay-type list and button to helper listeners, and asks StringListTask for
 * the pay types of this hospital and order type. startPay chooses the payment route from the
 * selection. The success, failure, retry and exit methods are package-visible so that those helper
 * listeners, callbacks and the handler can drive the screen. Back and home both ask for
 * confirmation before the payment is abandoned.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.g.a.b.g.c;
import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.task.FetchStringTask;
import com.talvetor.palmHospital.task.StringListTask;
import com.talvetor.server.entity.WeixinPayParamEntity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * Pays a submitted order with one of the backend's pay types: Alipay with the order string the
 * backend makes (FetchStringTask, PayOrderCallback, AlipayRunnable, PayResultHandler), WeChat with
 * its pay parameters (WeixinPayParamTask); WeChat's answer arrives in wxapi.WXPayEntryActivity.
 */
@ContentView(R.layout.guahao_pay_type)
public class PayTypeSelectForGuahaoActivity2 extends BaseActivity implements View.OnClickListener {

    @InjectExtra("orderId")
    String orderId;
    @InjectExtra("orderType")
    int orderType;

    @InjectView(R.id.pay_type_list)
    ListView payTypeList;
    @InjectView(R.id.pay_button)
    Button payButton;

    @Inject
    Application application;

    /**
     * The handler is built during field initialisation and holds this activity, so it exists
     * before onCreate runs.
     */
    Handler payHandler = new PayResultHandler(this);
    List<String> payTypes = new ArrayList<String>();
    PayTypeAdapter payTypeAdapter;
    /**
     * This stays null until a list tap sets it; startPay then falls back to the first pay type.
     */
    String selectedPayType;

    public static Intent createIntent(Activity activity, String orderId, int orderType) {
        Intent intent = new Intent(activity, PayTypeSelectForGuahaoActivity2.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper.setupTitle(this, getActionBar(), "选择支付方式");
        // The adapter wraps the payTypes list object itself, so whatever fills that list is what
        // the rows show.
        payTypeAdapter = new PayTypeAdapter(this, payTypes);
        payTypeList.setAdapter(payTypeAdapter);
        payTypeList.setOnItemClickListener(new PayTypeItemClickListener(this));
        payButton.setOnClickListener(new PayButtonClickListener(this));
        // The hospital id comes from the application object, which is assumed to be a
        // PalmHospitalApplication; the cast fails otherwise.
        new StringListTask(this, ((PalmHospitalApplication) application).getHospitalId(), orderType,
                new PayTypeListCallback(this)).execute();
    }

    /** Pays with the chosen pay type; until the user taps another, it is the first (drawn checked). */
    final void startPay() {
        // Example: with nothing tapped and payTypes ["wxpay", "alipay"], payType is "wxpay". With
        // an empty list it is null, which leads to the unsupported-payment dialog.
        String payType = selectedPayType != null ? selectedPayType : payTypes.isEmpty() ? null : payTypes.get(0);
        // The constant is on the left of equals, so a null payType simply falls through to the
        // else branch.
        if ("alipay".equals(payType)) {
            new FetchStringTask(this, orderId, orderType, new PayOrderCallback(this)).setShowProgress(true).execute();
        } else if ("wxpay".equals(payType)) {
            new WeixinPayParamTask(this, orderId, orderType, new WeixinPayParamCallback(this))
                    .setShowProgress(true).execute();
        } else {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("暂不支持该支付方式")
                    .setPositiveButton("确定", new CloseDialogListener2(this)).show();
        }
    }

    /**
     * Copies the seven fields from the parameter entity one to one into the request object, then
     * hands the request on, keyed by the same appId.
     */
    final void startWeixinPay(WeixinPayParamEntity param) {
        com.g.a.b.f.a req = new com.g.a.b.f.a();
        req.appId = param.appId;
        req.partnerId = param.partnerId;
        req.prepayId = param.prepayId;
        req.nonceStr = param.nonceStr;
        req.timeStamp = param.timeStamp;
        req.packageValue = param.packageValue;
        req.sign = param.sign;
        c.a(this, param.appId).a(req);
    }

    final void onPaySuccess() {
        // finish() removes the payment screen, so Back from the success screen does not return to
        // it.
        startActivity(GuahaoSuccessActivity2.createIntent(this, orderId));
        finish();
    }

    final void showPayFailed(String message) {
        // The dialog cannot be cancelled, so the user must choose between paying again and giving
        // up. The message is appended directly after the fixed text, with no separator.
        new AlertDialog.Builder(this).setCancelable(false).setTitle("支付失败")
                .setMessage("订单还未支付" + message)
                .setPositiveButton("重新支付", new RetryPayDialogListener(this))
                .setNegativeButton("放弃支付", new ExitPayDialogListener(this)).show();
    }

    final void retryPay() {
        // A retry keeps the same selectedPayType, so it repeats the same route.
        startPay();
    }

    /** Leaves the payment; the order stays, unpaid, and its detail is shown. */
    final void exitPay() {
        // The order info screen is started with the same id and type before this screen closes.
        startActivity(OrderInfoForGuahaoActivity2.createIntent(this, orderId, orderType));
        finish();
    }

    private void confirmExit() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定放弃支付吗？")
                .setPositiveButton("确定", new DismissPayDialogListener(this))
                .setNegativeButton("取消", new CloseDialogListener(this)).show();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; leaving always goes through the confirmation
        // dialog.
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_home_btn) {
            confirmExit();
        }
    }
}
