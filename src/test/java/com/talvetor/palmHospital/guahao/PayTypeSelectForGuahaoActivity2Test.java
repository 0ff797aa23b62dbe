/*
 * Drives the pay-type screen for a registration order through Alipay and WeChat outcomes against
 * the backend that GuahaoTestSupport provides. setUp signs in, places an order and opens the
 * screen with that order id and order type 2, then waits until both pay types are listed, so every
 * test starts with two choices rendered. Each test clicks pay and follows what the screen shows or
 * starts: a failure dialog, an error toast, the success screen, or the answer intent that
 * WXPayEntryActivity receives.
 */
package com.talvetor.palmHospital.guahao;

import static com.talvetor.palmHospital.TestSupport.nextStarted;
import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.talvetor.backend.HospitalBackend;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.wuhantongji.wxapi.WXPayEntryActivity;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.myorder.AppointmentOrderManageActivity;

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
        // The list fills asynchronously, and the WeChat test taps by position, so clicking before
        // both rows exist would select nothing or the wrong type.
        waitFor(() -> screen.payTypeList.getChildCount() == 2);
    }

    /**
     * Shared wait for the pay-failed dialog; the returned dialog is then clicked by the caller.
     */
    private static AlertDialog payFailedDialog() throws Exception {
        // ProgressDialog extends AlertDialog, so without the instanceof check the progress shown
        // while paying would already satisfy the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clearing the latest dialog makes the next call wait for a newly shown one instead of
        // returning this one again.
        ShadowAlertDialog.reset();
        return dialog;
    }

    @Test
    public void alipayUnpaidOffersRetryAndExitToTheOrder() throws Exception {
        // Nothing tapped: the first pay type, Alipay, is used.
        screen.payButton.performClick();
        // The positive button retries; PayTask is not marked paid here, so the retry fails again
        // and raises a second dialog, whose negative button leaves for the order screen.
        payFailedDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        payFailedDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent next = nextStarted();
        assertEquals(OrderInfoForGuahaoActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPayOrderThatCannotBeFetchedIsShown() throws Exception {
        // With the backend stopped, fetching the pay order fails and the screen reports it with
        // the IO error string as a toast.
        HospitalBackend.stop();
        screen.payButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.util_exception_io), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayPaidReachesTheSuccessScreen() throws Exception {
        // Makes the Alipay task report a completed payment, so the click leads to the success
        // screen and its toast.
        PayTask.setPaidForTest(true);
        screen.payButton.performClick();
        Intent next = nextStarted();
        assertEquals(GuahaoSuccessActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weixinPayHandsTheUnpaidAnswerToWXPayEntryActivityWhichOffersTheOrderList() throws Exception {
        // Position 1 is the second pay type, and selectedPayType confirms it is the WeChat one
        // before paying.
        screen.payTypeList.performItemClick(screen.payTypeList.getChildAt(1), 1, 1);
        assertEquals("wxpay", screen.selectedPayType);
        screen.payButton.performClick();
        Intent answer = nextStarted();
        // The answer carries wx.errCode -2, which the entry screen treats as a cancellation, as
        // its dialog text below shows.
        assertEquals(-2, answer.getIntExtra("wx.errCode", 0));

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付取消,现在回到首页或是去查看订单?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so both starts are recorded before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The order list goes on top of home (the latest started comes first).
        Intent orders = shadowOf(entry).getNextStartedActivity();
        assertEquals(AppointmentOrderManageActivity.class.getName(), orders.getComponent().getClassName());
        // The order list is given the hospital id the app currently holds, H001 here.
        assertEquals("H001", orders.getStringExtra("hospitalId"));
        assertEquals(HomeActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
