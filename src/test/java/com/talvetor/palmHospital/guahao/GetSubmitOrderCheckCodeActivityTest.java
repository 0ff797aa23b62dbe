/*
 * Checks GetSubmitOrderCheckCodeActivity, the screen that takes the SMS code for an order and
 * submits it. Each test first signs in through GuahaoTestSupport. open then builds the screen's
 * extras the way the order form passes them, and it calls order, which also has the backend send a
 * code to PHONE. The code button counts down from 60 on the main looper, so idleFor moves it
 * forward. The tests cover a good submit going on to payment, a short code, a wrong code and an
 * order type other than 1 or 2.
 */
package com.talvetor.palmHospital.guahao;

import static com.talvetor.palmHospital.TestSupport.nextStarted;
import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talvetor.backend.HospitalBackend;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.OrderInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetSubmitOrderCheckCodeActivityTest extends GuahaoTestSupport {

    private ServerApi api;

    @Before
    public void setUp() throws Exception {
        api = signIn();
    }

    /** As SendCodeCallback opens it once the order form has sent the code. */
    private GetSubmitOrderCheckCodeActivity open(int orderType) throws Exception {
        // The doctor name set here is checked later on the order the server stored, which shows
        // the screen sends this object with the order.
        OrderInfo info = new OrderInfo();
        info.doctorName = "张明";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetSubmitOrderCheckCodeActivity.class)
                .putExtra("mOrderInfo", info).putExtra("mOrderSubmitEntity", order(api))
                .putExtra("mShiftTable", shift(api)).putExtra("mDoctorDetail", api.getDoctorDetail("E01"))
                .putExtra("mOrderType", orderType);
        return Robolectric.buildActivity(GetSubmitOrderCheckCodeActivity.class, intent).setup().get();
    }

    @Test
    public void countsDownAndSubmitsTheCodeThenGoesToPaying() throws Exception {
        GetSubmitOrderCheckCodeActivity screen = open(1);
        // The countdown starts at 60 and runs on the main looper. Idling it for one second shows
        // 59.
        assertEquals("60", screen.getCodeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59", screen.getCodeButton.getText().toString());

        screen.checkCodeInput.setText(HospitalBackend.sentCode(PHONE));
        screen.submitButton.performClick();
        Intent next = nextStarted();
        assertEquals(PayTypeSelectForGuahaoActivity2.class.getName(), next.getComponent().getClassName());
        // The order fetched by the id in the next intent carries the doctor name from the
        // OrderInfo extra, so the order was really placed.
        assertEquals("张明", api.getAppointmentOrder(next.getStringExtra("orderId")).doctorName);
        assertEquals(1, next.getIntExtra("orderType", 0));
        assertTrue(screen.isFinishing());
        // Type 1 puts the order's user token on the application.
        assertEquals(api.getUserData().getToken(), ((PalmHospitalApplication) screen.application).getToken());
    }

    @Test
    public void aFiveDigitCodeIsRefusedAndANewCodeWaitsForTheCountdown() throws Exception {
        GetSubmitOrderCheckCodeActivity screen = open(2);
        // Five digits fail the format check. During the countdown, the screen shows the countdown
        // message instead of the format error.
        screen.checkCodeInput.setText("12345");
        screen.submitButton.performClick();
        assertEquals("60秒内只可获取一次验证码", ShadowToast.getTextOfLatestToast());
        screen.getCodeButton.performClick();
        // A click on the code button while counting down shows no new toast, so the count of
        // toasts stays at 1.
        assertEquals(1, ShadowToast.shownToastCount());

        // Idling 60 seconds runs the countdown out. After that, the same five-digit code gets the
        // format error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", screen.getCodeButton.getText().toString());
        screen.submitButton.performClick();
        assertEquals("验证码格式有误，请认真核对", ShadowToast.getTextOfLatestToast());
        // The stand-in still refuses a second code within a minute of real time.
        screen.getCodeButton.performClick();
        // The button restarts at 60 at once, before the backend answers. The refusal then arrives
        // as a later toast.
        assertEquals("60", screen.getCodeButton.getText().toString());
        waitFor(() -> "频繁发送信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() throws Exception {
        GetSubmitOrderCheckCodeActivity screen = open(2);
        // Picks six digits that must differ from the sent code. If the sent code is 000000 it
        // types 111111, and otherwise it types 000000.
        screen.checkCodeInput.setText("000000".equals(HospitalBackend.sentCode(PHONE)) ? "111111" : "000000");
        screen.submitButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the screen open so the user can try again.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anOrderTypeOtherThanOneOrTwoIsNotSubmitted() throws Exception {
        // With type 3, the screen rejects the order on its own and starts no activity.
        GetSubmitOrderCheckCodeActivity screen = open(3);
        screen.checkCodeInput.setText(HospitalBackend.sentCode(PHONE));
        screen.submitButton.performClick();
        assertEquals("错误的订单类型", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
