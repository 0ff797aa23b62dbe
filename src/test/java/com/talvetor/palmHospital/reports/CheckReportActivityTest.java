/*
 * Follows the contact path to reports. A contact is added on the server, the report-type screen's
 * contact button opens CheckReportActivity, and tapping its first contact opens the lab report
 * list with that contact's name. The contact list is not looked up by id, so the test searches the
 * window's views for it.
 */
package com.talvetor.palmHospital.reports;

import static com.talvetor.palmHospital.TestSupport.nextStarted;
import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

/** Reports by contact: from the report-type screen to a contact's report list. */
@RunWith(RobolectricTestRunner.class)
public class CheckReportActivityTest {

	@Rule
	public final TestRule backend = TestSupport.backend();

	/**
	 * Depth-first search, children in order, for the first ListView under view. Returns null when
	 * there is none, including for a leaf that is not a ListView.
	 */
	private static ListView listIn(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		// The instanceof test sits in the loop condition, so a plain View skips the loop and falls
		// through to null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = listIn(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	@Test
	public void aContactWithAReportOpensItsReportList() throws Exception {
		ServerApi api = RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class);
		api.login("13800000000", "123456");
		ContactEntity contact = new ContactEntity();
		contact.name = "李小华";
		contact.cardNumber = "420102201501015678";
		api.addContact(contact);

		CheckedReportTypeActivity types = Robolectric.buildActivity(CheckedReportTypeActivity.class).setup().get();
		types.findViewById(R.id.report_contact).performClick();
		CheckReportActivity contacts = Robolectric.buildActivity(CheckReportActivity.class,
				shadowOf(types).getNextStartedActivity()).setup().get();
		// A one-element array lets the lambda store the list it finds, because a lambda can only
		// capture effectively final locals.
		ListView[] list = new ListView[1];
		// The search is repeated on every check, because the list may appear only after the
		// contacts load. The wait ends once a list with at least one row is found.
		waitFor(() -> (list[0] = listIn(contacts.getWindow().getDecorView())) != null
				&& list[0].getAdapter() != null && !list[0].getAdapter().isEmpty());
		shadowOf(list[0]).performItemClick(0);

		CheckReportListActivity reports = Robolectric.buildActivity(CheckReportListActivity.class,
				nextStarted()).setup().get();
		// Reads the action bar's custom title through the helper shared from
		// CheckReportDetailActivityTest.
		assertEquals("检验报告", CheckReportDetailActivityTest.title(reports));
		assertEquals("姓名：李小华", ((TextView) reports.findViewById(R.id.patient_name)).getText().toString());
	}
}
