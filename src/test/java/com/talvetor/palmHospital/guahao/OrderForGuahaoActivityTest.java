/*
 * Checks OrderForGuahaoActivity, the booking form for E01's first shift. The form loads the
 * patient, the fee and the pay mode, then enables the code button. The button's send reports
 * through SendCodeCallback and, on success, starts GetSubmitOrderCheckCodeActivity. Tapping the
 * patient row starts ChooseContactActivity for a result, and the chosen contact's id becomes the
 * patient on the order. Without stored personal info, the form first asks for it with request code
 * 7. The tests pass results back by hand through receiveResult, because Robolectric does not
 * return them itself.
 */
package com.talvetor.palmHospital.guahao;

import static com.talvetor.palmHospital.TestSupport.nextStarted;
import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.talvetor.backend.HospitalBackend;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.me.contact.ChooseContactActivity;
import com.talvetor.palmHospital.me.contact.ContactListFragment;
import com.talvetor.palmHospital.me.contact.PerfectPresonalInfoActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.PersonalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderForGuahaoActivityTest extends GuahaoTestSupport {

    private ServerApi api;

    @Before
    public void setUp() throws Exception {
        api = signIn();
    }

    private OrderForGuahaoActivity open() throws Exception {
        Activity schedule = Robolectric.buildActivity(Activity.class).setup().get();
        // The shift, the doctor detail, order type 1 and department D01 are the inputs the
        // doctor's page passes when a shift is clicked.
        Intent intent = OrderForGuahaoActivity.createIntent(schedule, shift(api), api.getDoctorDetail("E01"), 1, "D01");
        return Robolectric.buildActivity(OrderForGuahaoActivity.class, intent).setup().get();
    }

    private static void waitForOrder(OrderForGuahaoActivity form) throws Exception {
        // The form is ready only when its order data has loaded. At that point the code button is
        // enabled and the pay mode is filled, and clicks before then would act on an empty order.
        waitFor(() -> form.getCodeButton.isEnabled() && form.payModeView.length() > 0);
    }

    @Test
    public void showsTheOrderAndSendsTheCheckCode() throws Exception {
        OrderForGuahaoActivity form = open();
        waitForOrder(form);
        assertTrue(form.doctorView.getText().toString().startsWith("张明"));
        // The patient row shows the account holder's name and masked mobile, since no contact has
        // been chosen yet.
        assertTrue(form.patientView.getText().toString().startsWith("李华  138****0000"));
        assertEquals("14.00元", form.feeView.getText().toString());
        assertEquals("在线支付", form.payModeView.getText().toString());

        form.getCodeButton.performClick();
        Intent next = nextStarted();
        assertEquals(GetSubmitOrderCheckCodeActivity.class.getName(), next.getComponent().getClassName());
        // A successful send both shows the toast and starts the check code screen, with the
        // order's mobile set to PHONE.
        assertEquals("短信验证码发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, ((OrderSubmitEntity) next.getSerializableExtra("mOrderSubmitEntity")).mobile);
        assertNotNull(HospitalBackend.sentCode(PHONE));
    }

    @Test
    public void theTappedPatientRowChoosesAContactForWhomTheOrderIsMade() throws Exception {
        ContactEntity contact = new ContactEntity();
        contact.name = "李小华";
        // Added before the form opens, so the chooser lists exactly one contact and row 0 is that
        // contact.
        api.addContact(contact);
        OrderForGuahaoActivity form = open();
        waitForOrder(form);
        form.patientView.performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(form).getNextStartedActivityForResult();
        ChooseContactActivity contacts = Robolectric.buildActivity(ChooseContactActivity.class, forResult.intent)
                .setup().get();
        ListView list = ((ContactListFragment) contacts.getSupportFragmentManager()
                .findFragmentById(R.id.contact_list_container)).getListView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);

        // Hands the chooser's own result code and data back to the form, as the system would once
        // the chooser finished.
        shadowOf(form).receiveResult(forResult.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        waitFor(() -> form.patientView.getText().toString().startsWith("李小华"));
        // patientId, empty for the account holder, now holds the chosen contact's id.
        assertEquals(api.getContacts().get(0).id, form.orderSubmitEntity.patientId);
    }

    @Test
    public void smsCodesOtherThanSentOnlyTellTheUser() throws Exception {
        OrderForGuahaoActivity form = open();
        waitForOrder(form);
        // Sending a code here first makes the form's own send the second within a minute, so the
        // backend refuses it with the frequent-sending toast.
        api.submitRecordById(PHONE, 1, "client");
        form.getCodeButton.performClick();
        waitFor(() -> "频繁发送信息".equals(ShadowToast.getTextOfLatestToast()));
        SendCodeCallback callback = new SendCodeCallback(form);
        // Result codes 1 and 3 each only show their own message. No code in this test opens the
        // check code screen.
        callback.onSuccess(1);
        assertEquals("短信验证码发送失败", ShadowToast.getTextOfLatestToast());
        callback.onSuccess(3);
        assertEquals("就诊人手机号码为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void withoutPersonalInfoItOpensThePersonalInfoScreenFirst() throws Exception {
        PalmHospitalApplication app = (PalmHospitalApplication) RuntimeEnvironment.getApplication();
        // Keeps the account's info so it can be put back once the form asks for it.
        PersonalInfo info = app.getUserInfo();
        app.setPersonalInfo(null);
        OrderForGuahaoActivity form = open();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The form starts the personal info screen after the dialog click, so the looper is idled
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult forResult = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(7, forResult.requestCode);
        assertEquals(PerfectPresonalInfoActivity.class.getName(), forResult.intent.getComponent().getClassName());

        // The info is put back before the result arrives, so the form finds it and goes on to load
        // the order.
        app.setPersonalInfo(info);
        shadowOf(form).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        waitForOrder(form);
    }
}
