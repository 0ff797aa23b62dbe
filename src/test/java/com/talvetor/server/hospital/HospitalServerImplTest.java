/*
 * Calls the injected ServerApi directly against the backend rule to cover two server calls that no
 * screen test makes: the order preview for today's registration, and an account binding with a
 * wrong check code.
 */
package com.talvetor.server.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.talvetor.palmHospital.TestSupport;
import com.talvetor.palmHospital.me.Accounts;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.exception.OperationFailedException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ServerApi as the app injects it, against the backend stand-in (stubs/backend): the paths no screen test takes. */
@RunWith(RobolectricTestRunner.class)
public class HospitalServerImplTest {

    @Rule
    public final TestRule backend = TestSupport.backend();

    private final ServerApi api = Accounts.api();

    @Test
    public void todaysRegistrationReadsItsOrderFromTheOrderInfoUrl() throws Exception {
        // The order-info call is answered only for a signed-in session, so the login comes first.
        api.login(Accounts.PHONE, Accounts.PASSWORD);
        // Type 1 asks for today's shifts, so the data must hold at least one for this doctor.
        ShiftTable today = api.getShiftTables("D01", "E01", 1).get(0);
        // Order type 2 (today's registration) asks the order-info URL, type 1 the shift's.
        assertEquals("张明", api.getOrderInfo("H001", today.getId(), "", 2).doctorName);
    }

    @Test
    public void bindingWithoutTheSentCheckCodeFails() throws Exception {
        String phone = "13900000003";
        // A code now exists for this still unregistered phone, so the failure comes from the
        // mismatch itself. A five-digit code can never equal the sent one, whatever digits were
        // drawn.
        api.countItems(phone, "client");
        try {
            // Sent codes have six digits.
            api.bindAccount("secret1", phone, "12345");
            fail();
        } catch (OperationFailedException e) {
            assertEquals("验证码错误", e.getMessage());
        }
    }
}
