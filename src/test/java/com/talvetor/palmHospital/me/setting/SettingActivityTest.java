/*
 * Walks the settings screen of a signed-in account. The guide entry starts GuideActivity with type
 * fromSetting, and the real-name entry starts Setting2RealName. Logging out ends the server
 * session, starts the home screen and finishes settings. All clicks share one activity, so the
 * started intents are read in the order the buttons were pressed.
 */
package com.talvetor.palmHospital.me.setting;

import static com.talvetor.palmHospital.me.Accounts.PASSWORD;
import static com.talvetor.palmHospital.me.Accounts.PHONE;
import static com.talvetor.palmHospital.me.Accounts.api;
import static com.talvetor.palmHospital.me.Accounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.palmHospital.home.GuideActivity;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.realname.Setting2RealName;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Rule
	public final TestRule backend = TestSupport.backend();

	@Test
	public void offersTheGuideAndTheRealNameAndSignsOutBackToTheHomeScreen() throws Exception {
		signIn(PHONE, PASSWORD);
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
				SettingActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();

		activity.findViewById(R.id.setting_guide).performClick();
		Intent guide = shadowOf(activity).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		// The guide intent must carry the type extra with the value fromSetting.
		assertEquals("fromSetting", guide.getStringExtra("type"));
		activity.findViewById(R.id.setting_realname).performClick();
		assertEquals(Setting2RealName.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Logout is checked without a wait, so the session must already be closed when the click
		// returns.
		activity.findViewById(R.id.setting_logout).performClick();
		assertFalse(api().isOnline());
		assertEquals(HomeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Settings closes itself after it starts the home screen.
		assertTrue(activity.isFinishing());
	}
}
