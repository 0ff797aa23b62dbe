package com.talvetor.palmHospital.intelligentDiagnose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.talvetor.backend.HospitalBackend;
import com.talvetor.palm.huarunwugang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrganChooseActivityTest {

	@Before
	public void setUp() throws Exception {
		HospitalBackend.start();
	}

	@After
	public void tearDown() {
		HospitalBackend.stop();
	}

	/** Waits until the list's first row reads text. */
	private static void waitForRow(ListView list, String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while ((list.getCount() == 0 || !text.equals(list.getItemAtPosition(0))) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(text, list.getItemAtPosition(0));
	}

	@Test
	public void anOrganListsItsSymptomsASymptomShowsItsDiagnosisAndTheDiagnosisIsSubmitted() throws Exception {
		OrganChooseActivity activity = Robolectric.buildActivity(OrganChooseActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.organ_list);
		waitForRow(list, "头部");
		assertEquals("胸部", list.getItemAtPosition(1));

		list.performItemClick(null, 0, 0);
		waitForRow(list, "头痛");
		list.performItemClick(null, 0, 0);
		waitForRow(list, "偏头痛");
		list.performItemClick(null, 0, 0);
		waitForRow(list, "偏头痛（已选择）");
		assertEquals(1, list.getCount());
	}
}
