/*
 * Runs the registration screen from end to end against the backend from TestSupport.backend(). The
 * test types a phone number, asks for a code, reads back the code the backend recorded for that
 * phone, and submits it with a password. It then waits for the activity to finish. Finally it
 * checks the latest toast, that the next activity is Register2RealName, and that the shared api()
 * and app() from Accounts are online and hold the registered mobile.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static com.talvetor.palmHospital.me.Accounts.api;
import static com.talvetor.palmHospital.me.Accounts.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.talvetor.backend.HospitalBackend;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.palmHospital.realname.Register2RealName;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/**
	 * The rule wraps each test, so the backend that answers the screen and sentCode is up for the
	 * whole test method.
	 */
	@Rule
	public final TestRule backend = TestSupport.backend();

	@Test
	public void registersWithACheckCodeSignsInAndGoesOnToTheRealName() throws Exception {
		String phone = "13900000009";
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.code_phone)).setText(phone);
		activity.findViewById(R.id.code_send).performClick();
		// The code comes back asynchronously, so the test polls until the backend holds a code for
		// this phone. Reading sentCode before then would give null and would type an empty code.
		waitFor(() -> HospitalBackend.sentCode(phone) != null);
		((EditText) activity.findViewById(R.id.code_code)).setText(HospitalBackend.sentCode(phone));
		((EditText) activity.findViewById(R.id.code_password)).setText("secret");
		activity.findViewById(R.id.code_submit).performClick();
		// The screen finishes only after registration and sign-in, so the toast, the next intent
		// and the account checks below all depend on this wait.
		waitFor(activity::isFinishing);

		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Register2RealName.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(api().isOnline());
		assertEquals(phone, app().getUserInfo().getMobile());
	}
}
