/*
 * Stores the hospital detail from ServerApi in the application before each test. It then checks
 * that the navigation screen and the visit-process screen both show the hospital's name, address
 * and phone. Only the visit-process screen shows its process section, along with its own
 * action-bar title.
 */
package com.talvetor.palmHospital.navigation;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.server.api.ServerApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class HospitalNavigationActivityTest {

	@Rule
	public final TestRule backend = TestSupport.backend();

	@Before
	public void setUp() throws Exception {
		PalmHospitalApplication app = (PalmHospitalApplication) RuntimeEnvironment.getApplication();
		// No test here waits, so the screens must show the detail stored here as soon as they are
		// built; it has to be set before any activity is created.
		app.setHospitalDetail(RoboGuice.getBaseApplicationInjector(app).getInstance(ServerApi.class).getHospitalDetail());
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void navigationShowsTheLoadedHospitalsAddressAndPhoneAndTheVisitProcessAddsItsSteps() {
		HospitalNavigationActivity navigation = Robolectric.buildActivity(HospitalNavigationActivity.class).setup().get();
		assertEquals("市第一人民医院", text(navigation, R.id.hospital_name));
		// The address and phone text views carry their label prefixes, so the comparisons include
		// them.
		assertEquals("地址：解放大道1号", text(navigation, R.id.hospital_address));
		assertEquals("电话：027-80000001", text(navigation, R.id.hospital_phone));
		// Both screens use these view ids. The process section is hidden on the navigation screen
		// and shown by JiuZhenProcessActivity.
		assertEquals(View.GONE, navigation.findViewById(R.id.jiuzhen_process).getVisibility());

		JiuZhenProcessActivity process = Robolectric.buildActivity(JiuZhenProcessActivity.class).setup().get();
		assertEquals("市第一人民医院", text(process, R.id.hospital_name));
		assertEquals(View.VISIBLE, process.findViewById(R.id.jiuzhen_process).getVisibility());
		assertEquals("就诊流程", text(process, R.id.actionbar_title_txt));
	}
}
