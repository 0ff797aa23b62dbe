/*
 * Checks the personal center screen for a signed-in account. Its header shows the profile's name,
 * a masked mobile number and the real-name status, and each of six buttons starts its own screen.
 * Sign-in happens before the activity is built, so the screen reads a profile that already exists.
 */
package com.talvetor.palmHospital.me;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static com.talvetor.palmHospital.me.Accounts.PASSWORD;
import static com.talvetor.palmHospital.me.Accounts.PHONE;
import static com.talvetor.palmHospital.me.Accounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.palmHospital.home.DiaoChaActivity;
import com.talvetor.palmHospital.home.MessageListActivity;
import com.talvetor.palmHospital.me.contact.ChooseContactActivity;
import com.talvetor.palmHospital.me.contact.PerfectPresonalInfoActivity;
import com.talvetor.palmHospital.me.myorder.AppointmentOrderManageActivity;
import com.talvetor.palmHospital.me.setting.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivity2Test {

	@Rule
	public final TestRule backend = TestSupport.backend();

	@Test
	public void showsTheProfileAndLeadsToTheAccountsScreens() throws Exception {
		signIn(PHONE, PASSWORD);
		PersonalCenterActivity2 activity = Robolectric.buildActivity(PersonalCenterActivity2.class).setup().get();
		TextView name = (TextView) activity.findViewById(R.id.center_name);
		// The name is filled asynchronously, so the test waits for any text before it compares.
		// The mobile and status fields are read without a wait, so they must be set by the time
		// the name appears.
		waitFor(() -> name.getText().length() > 0);
		assertEquals("李华", name.getText().toString());
		// The mobile shows only its first three and last four digits, with four asterisks between
		// them.
		assertEquals("138****0000", ((TextView) activity.findViewById(R.id.center_mobile)).getText().toString());
		assertEquals("已实名认证", ((TextView) activity.findViewById(R.id.center_realname)).getText().toString());

		// The two arrays pair up by index, so a button and its expected screen must stay at the
		// same position in each.
		int[] buttons = { R.id.center_info, R.id.center_contacts, R.id.center_orders, R.id.center_messages,
				R.id.center_survey, R.id.center_setting };
		Class<?>[] screens = { PerfectPresonalInfoActivity.class, ChooseContactActivity.class,
				AppointmentOrderManageActivity.class, MessageListActivity.class, DiaoChaActivity.class,
				SettingActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes the oldest unread started intent, so each click is
			// checked before the next one is made.
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
