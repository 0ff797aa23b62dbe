/*
 * Base class shared by the registration tests. It adds the backend rule, and after each test it
 * sets the paid flag back to false on PayTask and on a_2. Its static helpers build on one another:
 * signIn gives the ServerApi of the signed-in account, and shift gives E01's first shift in D01.
 * order has the backend send a code to PHONE and builds the submit entity for that shift.
 * placeOrder fills in that code and submits the order. Callers must call signIn first, because
 * order reads the user data of the signed-in account.
 */
package com.talvetor.palmHospital.guahao;

import com.alipay.sdk.app.PayTask;
import com.talvetor.backend.HospitalBackend;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.palmHospital.me.Accounts;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubmitOrderResult;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TestRule;

/**
 * What the registration tests share: the backend stand-in (with unpaid billing stand-ins), the
 * signed-in account, a shift, an order.
 */
public abstract class GuahaoTestSupport {

    public static final String PHONE = Accounts.PHONE;

    @Rule
    public final TestRule backend = TestSupport.backend();

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
        com.g.a.b.g.a_2.setPaidForTest(false);
    }

    /** Signs in as the stand-in's account and caches its profile, as the login screen leaves the app. */
    public static ServerApi signIn() throws Exception {
        Accounts.signIn(PHONE, Accounts.PASSWORD);
        return Accounts.api();
    }

    /** Doctor E01's first shift ahead, which has one place. */
    public static ShiftTable shift(ServerApi api) throws Exception {
        // Shift type 0 and the first entry. The order and check code screens are all tested on
        // this shift.
        return api.getShiftTables("D01", "E01", 0).get(0);
    }

    /** The order for that shift, for the account, with the check code the stand-in sent. */
    public static OrderSubmitEntity order(ServerApi api) throws Exception {
        // This call has the backend send a code to PHONE. placeOrder and the check code tests read
        // that code back with sentCode.
        api.submitRecordById(PHONE, 1, "client");
        OrderSubmitEntity order = new OrderSubmitEntity();
        order.shiftCaseId = shift(api).getId();
        // An empty patientId means the order is for the account holder, not for a contact.
        order.patientId = "";
        order.mobile = PHONE;
        order.user = api.getUserData();
        return order;
    }

    public static SubmitOrderResult placeOrder(ServerApi api) throws Exception {
        OrderSubmitEntity order = order(api);
        // Must follow order(api), which sent the code. Before that, sentCode(PHONE) would have
        // nothing to return.
        order.setCheckCode(HospitalBackend.sentCode(PHONE));
        return api.submitAppointment(order, "client");
    }
}
