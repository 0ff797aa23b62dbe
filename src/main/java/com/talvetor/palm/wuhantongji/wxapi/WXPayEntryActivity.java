/*
 * Receives a payment result delivered to this activity and asks the user, in a dialog that cannot
 * be cancelled, whether to view orders or go home. onCreate and onNewIntent both pass the current
 * intent to api with this activity as callback, and the result arrives in a(resp). The two button
 * listeners call back into openOrderPage or openHomePage.
 */
package com.talvetor.palm.wuhantongji.wxapi;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.g.a.b.g.c;
import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.myorder.AppointmentOrderManageActivity;

public class WXPayEntryActivity extends BaseActivity implements
        com.g.a.b.g.b {

    private com.g.a.b.g.a_2 api;

    @Inject
    Application application;
    /**
     * Static and read only in onCreate when api is built, so assigning it later does not change an
     * instance that already exists.
     */
    public static String appId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = c.a(this, appId);
        api.a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this delivery rather than the
        // one that first started the activity.
        setIntent(intent);
        api.a(intent, this);
    }

    @Override
    public void a(com.g.a.b.d.a_2 req) {

    }

    @Override
    public void a(com.g.a.b.d.b resp) {
        Log.i("wx", "onPayFinish, errCode = " + resp.a);

        // A dialog is shown only when resp.a() returns 5; any other value is just logged.
        if (resp.a() == 5) {
            Log.i("wx", "resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX); is:"
                    + resp.a());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            // resp.a picks the text: 0 gives the success text, -1 failure and -2 cancelled. Any
            // other value leaves the dialog with a title and both buttons but no message.
            if (resp.a == 0) {
                builder.setMessage("支付成功" + ",现在回到首页或是去查看订单?");
            } else if (-1 == resp.a) {
                builder.setMessage("支付失败" + ",现在回到首页或是去查看订单?");
            } else if (-2 == resp.a) {
                builder.setMessage("支付取消" + ",现在回到首页或是去查看订单?");
            }
            builder.setPositiveButton("查看订单", new ViewOrderClickListener(this));
            builder.setNegativeButton("回到首页", new GoHomeClickListener(this));
            builder.show();

        } else {
            Log.i("wx", "resp.getType()!= ConstantsAPI.COMMAND_PAY_BY_WX); is:"
                    + resp.a());
        }

    }

    /**
     * Brings the existing home screen forward, since CLEAR_TOP drops activities above it and
     * SINGLE_TOP reuses it. It then starts the order screen for the application's current hospital
     * id on top of it.
     */
    final void openOrderPage() {
        PalmHospitalApplication app = (PalmHospitalApplication) this.application;
        String hospitalId = app.getHospitalId();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        startActivity(AppointmentOrderManageActivity.createIntent(this, hospitalId));

    }

    final void openHomePage() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

}
