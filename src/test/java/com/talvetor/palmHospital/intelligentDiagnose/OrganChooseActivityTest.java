/*
 * Drives the organ-choosing screen under Robolectric, with the backend rule in place, through its
 * steps in one list view: organs, then a chosen organ's symptoms, then a symptom's diagnosis, then
 * the submitted diagnosis. Each tap replaces the list's rows, so every step waits for the new
 * first row before it taps again.
 */
package com.talvetor.palmHospital.intelligentDiagnose;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrganChooseActivityTest {

	@Rule
	public final TestRule backend = TestSupport.backend();

	/** Waits until the list's first row reads text. */
	private static void waitForRow(ListView list, String text) throws InterruptedException {
		// The count is checked first because getItemAtPosition on an empty list would be out of
		// range. The row is compared as a plain String, so the adapter must hold strings.
		waitFor(() -> list.getCount() > 0 && text.equals(list.getItemAtPosition(0)));
	}

	@Test
	public void anOrganListsItsSymptomsASymptomShowsItsDiagnosisAndTheDiagnosisIsSubmitted() throws Exception {
		OrganChooseActivity activity = Robolectric.buildActivity(OrganChooseActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.organ_list);
		waitForRow(list, "头部");
		assertEquals("胸部", list.getItemAtPosition(1));

		// Position 0 is tapped at every step, so the test depends on the order of the rows the
		// backend returns.
		list.performItemClick(null, 0, 0);
		waitForRow(list, "头痛");
		list.performItemClick(null, 0, 0);
		waitForRow(list, "偏头痛");
		list.performItemClick(null, 0, 0);
		waitForRow(list, "偏头痛（已选择）");
		// Once the diagnosis is submitted, the list holds only the chosen diagnosis row.
		assertEquals(1, list.getCount());
	}
}
