/*
 * Places an order through the inherited GuahaoTestSupport helpers. It then checks that the order
 * screen for hospital H001 lists that order first among two, and that tapping it opens the order
 * detail with the order's id and an orderType of 2.
 */
package com.talvetor.palmHospital.me.myorder;

import static com.talvetor.palmHospital.TestSupport.nextStarted;
import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.talvetor.palmHospital.guahao.GuahaoTestSupport;
import com.talvetor.palmHospital.guahao.OrderInfoForGuahaoActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppointmentOrderManageActivityTest extends GuahaoTestSupport {

    @Test
    public void listsTheAccountsOrdersAndOpensOne() throws Exception {
        String orderId = placeOrder(signIn()).getOrderId();
        AppointmentOrderManageActivity screen = Robolectric.buildActivity(AppointmentOrderManageActivity.class,
                AppointmentOrderManageActivity.createIntent(RuntimeEnvironment.getApplication(), "H001")).setup().get();
        ListView list = screen.orderList;
        // Two rows are expected: the placed order and one other, with the new order at position 0.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // A row reads the order id, two spaces, a name, two spaces and the status text.
        assertEquals(orderId + "  张明  待支付", list.getItemAtPosition(0));

        // The first visible child is passed as the clicked view; the started intent is then read
        // through nextStarted.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = nextStarted();
        assertEquals(OrderInfoForGuahaoActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra("orderId"));
        assertEquals(2, next.getIntExtra("orderType", 0));
    }
}
