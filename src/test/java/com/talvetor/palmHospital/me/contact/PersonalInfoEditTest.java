/*
 * Checks that the profile form starts from the signed-in account's name. Submitting a changed name
 * must finish the screen with RESULT_OK after updating both the profile cached in the application
 * and the one the server returns.
 */
package com.talvetor.palmHospital.me.contact;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static com.talvetor.palmHospital.me.Accounts.PASSWORD;
import static com.talvetor.palmHospital.me.Accounts.PHONE;
import static com.talvetor.palmHospital.me.Accounts.api;
import static com.talvetor.palmHospital.me.Accounts.app;
import static com.talvetor.palmHospital.me.Accounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoEditTest {

	@Rule
	public final TestRule backend = TestSupport.backend();

	@Test
	public void editsTheProfileThroughTheServerAndReturnsOk() throws Exception {
		signIn(PHONE, PASSWORD);
		PerfectPresonalInfoActivity activity = Robolectric.buildActivity(PerfectPresonalInfoActivity.class)
				.setup().get();
		EditText name = (EditText) activity.findViewById(R.id.info_name);
		// No wait comes before this read, so the form must be filled during setup.
		assertEquals("李华", name.getText().toString());
		name.setText("李明");
		activity.findViewById(R.id.info_submit).performClick();
		// Submission finishes asynchronously, so the result code and the stored names are read
		// only once the activity is finishing.
		waitFor(activity::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("李明", app().getUserInfo().getName());
		assertEquals("李明", api().getPersonalInfo().getName());
	}
}
