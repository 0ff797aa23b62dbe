package com.talvetor.palmHospital.guahao;

import static com.talvetor.palmHospital.TestSupport.nextStarted;
import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTypeSelectForGuahaoActivity2Test extends GuahaoTestSupport {

    private PayTypeSelectForGuahaoActivity2 screen;

    @Before
    public void setUp() throws Exception {
        String orderId = placeOrder(signIn()).getOrderId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTypeSelectForGuahaoActivity2.class)
                .putExtra("orderId", orderId).putExtra("orderType", 2);
        screen = Robolectric.buildActivity(PayTypeSelectForGuahaoActivity2.class, intent).setup().get();
        waitFor(() -> screen.payTypeList.getChildCount() == 2);
    }

    private static AlertDialog payFailedDialog() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        return dialog;
    }

    @Test
    public void alipayUnpaidOffersRetryAndExitToTheOrder() throws Exception {
        // Nothing tapped: the first pay type, Alipay, is used.
        screen.payButton.performClick();
        payFailedDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        payFailedDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent next = nextStarted();
        assertEquals(OrderInfoForGuahaoActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alipayPaidReachesTheSuccessScreen() throws Exception {
        PayTask.setPaidForTest(true);
        screen.payButton.performClick();
        Intent next = nextStarted();
        assertEquals(GuahaoSuccessActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weixinPayHandsTheUnpaidAnswerToWXPayEntryActivity() throws Exception {
        screen.payTypeList.performItemClick(screen.payTypeList.getChildAt(1), 1, 1);
        assertEquals("wxpay", screen.selectedPayType);
        screen.payButton.performClick();
        Intent answer = nextStarted();
        assertEquals("com.talvetor.palm.wuhantongji.wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
        assertEquals(-2, answer.getIntExtra("wx.errCode", 0));
    }
}
