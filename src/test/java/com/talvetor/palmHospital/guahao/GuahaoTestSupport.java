package com.talvetor.palmHospital.guahao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.talvetor.backend.HospitalBackend;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubmitOrderResult;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

/**
 * What the registration tests share: the backend stand-in (with unpaid billing stand-ins), the
 * signed-in account, a shift, an order, waiting for tasks.
 */
public abstract class GuahaoTestSupport {

    public static final String PHONE = "13800000000";

    @Before
    public void startBackend() throws Exception {
        HospitalBackend.start();
    }

    @After
    public void stopBackend() {
        PayTask.setPaidForTest(false);
        com.g.a.b.g.a_2.setPaidForTest(false);
        HospitalBackend.stop();
    }

    /** Signs in as the stand-in's account and caches its profile, as the login screen leaves the app. */
    public static ServerApi signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerApi api = RoboGuice.getBaseApplicationInjector(app).getInstance(ServerApi.class);
        api.login(PHONE, "123456");
        ((PalmHospitalApplication) app).setPersonalInfo(api.getPersonalInfo());
        return api;
    }

    /** Doctor E01's first shift ahead, which has one place. */
    public static ShiftTable shift(ServerApi api) throws Exception {
        return api.getShiftTables("D01", "E01", 0).get(0);
    }

    /** The order for that shift, for the account, with the check code the stand-in sent. */
    public static OrderSubmitEntity order(ServerApi api) throws Exception {
        api.submitRecordById(PHONE, 1, "client");
        OrderSubmitEntity order = new OrderSubmitEntity();
        order.shiftCaseId = shift(api).getId();
        order.patientId = "";
        order.mobile = PHONE;
        order.user = api.getUserData();
        return order;
    }

    public static SubmitOrderResult placeOrder(ServerApi api) throws Exception {
        OrderSubmitEntity order = order(api);
        order.setCheckCode(HospitalBackend.sentCode(PHONE));
        return api.submitAppointment(order, "client");
    }

    /** Runs the main looper until the condition holds (tasks run on their own threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity the given one starts. */
    public static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
