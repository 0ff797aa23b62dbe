package com.talvetor.palm.wuhantongji.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.g.a.b.g.c;
import com.talvetor.palmHospital.guahao.GuahaoTestSupport;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.myorder.AppointmentOrderManageActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.WeixinPayParamEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest extends GuahaoTestSupport {

    @Test
    public void aCancelledPaymentOffersTheOrderList() throws Exception {
        ServerApi api = signIn();
        WeixinPayParamEntity param = api.getWeixinPayParam(placeOrder(api).getOrderId(), 2);
        Activity payScreen = Robolectric.buildActivity(Activity.class).setup().get();
        com.g.a.b.f.a req = new com.g.a.b.f.a();
        req.appId = param.appId;
        req.partnerId = param.partnerId;
        req.prepayId = param.prepayId;
        req.nonceStr = param.nonceStr;
        req.timeStamp = param.timeStamp;
        req.packageValue = param.packageValue;
        req.sign = param.sign;
        c.a(payScreen, param.appId).a(req);
        Intent answer = shadowOf(payScreen).getNextStartedActivity();

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付取消,现在回到首页或是去查看订单?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The order list goes on top of home (the latest started comes first).
        Intent orders = shadowOf(entry).getNextStartedActivity();
        assertEquals(AppointmentOrderManageActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("H001", orders.getStringExtra("hospitalId"));
        assertEquals(HomeActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
