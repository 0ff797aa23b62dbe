/*
 * Tests the prescription screens. With a signed-in account and a contact, tapping the contact
 * lists its prescriptions, and tapping one shows its drugs in a dialog. Without a sign-in, the
 * server's refusal shows as a toast. Each test builds the screen through createIntent and waits on
 * list adapters and dialogs, because results arrive asynchronously.
 */
package com.talvetor.palmHospital.prescription;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvetor.palmHospital.TestSupport;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

/** Prescriptions: a contact's prescriptions and one prescription's details. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionContactActivityTest {

	@Rule
	public final TestRule backend = TestSupport.backend();

	/**
	 * Set in setUp from the application's RoboGuice injector; a test signs in on it before it
	 * opens the screen.
	 */
	private ServerApi api;

	@Before
	public void setUp() throws Exception {
		api = RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class);
	}

	private static PrescriptionContactActivity open() {
		return Robolectric.buildActivity(PrescriptionContactActivity.class,
				PrescriptionContactActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
	}

	@Test
	public void aContactsPrescriptionShowsItsDrugs() throws Exception {
		// The contact is added on the server before the screen opens, so the first list shows it
		// at position 0.
		api.login("13800000000", "123456");
		ContactEntity contact = new ContactEntity();
		contact.name = "李华";
		contact.cardNumber = "420102199001011236";
		api.addContact(contact);

		final ListView list = (ListView) open().findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter() != null);
		shadowOf(list).performItemClick(0);
		// The contacts and the prescriptions appear in the same ListView. The switch to an
		// ArrayAdapter shows that the prescriptions have loaded.
		waitFor(() -> list.getAdapter() instanceof ArrayAdapter);
		// A prescription row reads its date, two spaces and a name.
		assertEquals("2026-01-05  张明", list.getAdapter().getItem(0));

		shadowOf(list).performItemClick(0);
		// A ProgressDialog is also an AlertDialog, so the wait skips it and stops only at the
		// dialog that carries the drugs.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("阿司匹林肠溶片 100mg 每日一次", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void withoutASignInTheServersMessageIsShown() throws Exception {
		// No login is made, so the server's expired-session message is expected as the latest
		// toast.
		open();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("登录已失效或账号已在别处登录，请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
