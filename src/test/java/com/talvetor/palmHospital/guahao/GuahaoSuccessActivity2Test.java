/*
 * Places one order through the API in setUp, then opens each screen by that order id alone. Both
 * screens load the order themselves. The success screen also sends the order's SMS when it opens
 * and offers a resend row as its last list item, while the detail screen fills one text view.
 */
package com.talvetor.palmHospital.guahao;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The success screen and the order detail, on an order placed through the API. */
@RunWith(RobolectricTestRunner.class)
public class GuahaoSuccessActivity2Test extends GuahaoTestSupport {

    private String orderId;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh unpaid order, so the payment status reads as unpaid on both
        // screens.
        orderId = placeOrder(signIn()).getOrderId();
    }

    @Test
    public void showsTheOrderSendsItsSmsResendsAndConfirms() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuahaoSuccessActivity2.class).putExtra("orderId", orderId);
        GuahaoSuccessActivity2 screen = Robolectric.buildActivity(GuahaoSuccessActivity2.class, intent).setup().get();
        // Opening the screen sends the SMS. Its toast marks that the order has loaded as well.
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ListView list = screen.infoList;
        assertEquals("订单号：" + orderId, list.getItemAtPosition(0));
        assertEquals("医生：张明", list.getItemAtPosition(1));
        assertEquals("支付状态：待支付", screen.waitPayView.getText().toString());

        // The resend row is the last one. A resend within a minute of the first send is refused
        // with the frequent-sending toast.
        int resend = list.getCount() - 1;
        list.performItemClick(list.getChildAt(resend), resend, resend);
        waitFor(() -> "频繁发送信息".equals(ShadowToast.getTextOfLatestToast()));
        screen.confirmButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void orderDetailShowsTheOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoForGuahaoActivity2.class)
                .putExtra("orderId", orderId).putExtra("orderType", 2);
        OrderInfoForGuahaoActivity2 screen = Robolectric.buildActivity(OrderInfoForGuahaoActivity2.class, intent).setup().get();
        // detailView stays empty until the order has loaded.
        waitFor(() -> screen.detailView.length() > 0);
        String text = screen.detailView.getText().toString();
        assertTrue(text, text.startsWith("订单号：" + orderId + "\n医生：张明\n就诊时间："));
        assertTrue(text, text.endsWith("状态：待支付"));
    }
}
