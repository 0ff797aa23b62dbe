/*
 * Checks the doctor list of one department, run by DoctListActivity2 and its DoctorListFragment
 * found by the tag doctlistFragment. The departments come from ServerApi for hospital H001 in
 * setUp, and open picks one by its group and index. The fragment writes a total into countView
 * once the first page has loaded. Its PagedItemListView then loads more pages when a scroll
 * reaches the last row. The tests cover the badge and the doctor click, paging while the backend
 * is stopped and then restarted, and a department with no doctors.
 */
package com.talvetor.palmHospital.doctors;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.backend.HospitalBackend;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.palmHospital.view.PagedItemListView;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.GeneralDepartment;

import java.util.List;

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
public class DoctListActivity2Test {

	@Rule
	public final TestRule backend = TestSupport.backend();

	private List<GeneralDepartment> groups;
	private Activity home;

	@Before
	public void setUp() throws Exception {
		// Reads the same department tree the app shows, so open can index it by group and position
		// instead of building departments by hand.
		groups = RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication())
				.getInstance(ServerApi.class).getDepartments("H001");
		home = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private DoctorListFragment open(int group, int dept) throws InterruptedException {
		// The arguments 1 and true are the order type and the badge flag. The tests below expect
		// the badge and a shiftType of 0 on the doctor's intent.
		DoctListActivity2 activity = Robolectric.buildActivity(DoctListActivity2.class,
				DoctListActivity2.createIntentWithMark(home, groups.get(group).getDepartments().get(dept), 1, true,
						null)).setup().get();
		final DoctorListFragment fragment = (DoctorListFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("doctlistFragment");
		// countView is filled only after the first page arrives, so a non-empty total marks the
		// end of the load.
		waitFor(() -> fragment.countView != null && fragment.countView.getText().length() > 0);
		return fragment;
	}

	@Test
	public void listsTheDepartmentsDoctorsWithTheTotalAndBadgeAndADoctorOpensHisPage() throws Exception {
		DoctorListFragment fragment = open(0, 0);
		ListView list = fragment.getPagingView();
		assertEquals("共3位医生", fragment.countView.getText().toString());
		// Three doctors plus the one extra row the paged list adds.
		assertEquals(3 + 1, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals("心血管内科", ((DoctorBriefEntity) list.getAdapter().getItem(i)).getDeptName());
		}
		DoctorBriefEntity first = (DoctorBriefEntity) list.getAdapter().getItem(0);
		View row = list.getAdapter().getView(0, null, list);
		// The badge text depends on the first doctor's orderCount: any count above zero gives the
		// first text, and zero gives the second.
		assertEquals(first.getOrderCount() > 0 ? "有号" : "无号",
				((TextView) row.findViewById(R.id.flagSchedule)).getText().toString());

		list.performItemClick(row, 0, 0);
		Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(first.getExpertId(), next.getStringExtra("expertId"));
		assertEquals("D01", next.getStringExtra("hospDeptId"));
		assertEquals(0, next.getIntExtra("shiftType", -1));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageAndAFailedPageKeepsTheList() throws Exception {
		DoctorListFragment fragment = open(0, 1);
		PagedItemListView list = fragment.getPagingView();
		assertEquals("共11位医生", fragment.countView.getText().toString());
		// The department has 11 doctors, but the first page holds 10, so the adapter shows 10
		// doctors plus the extra row.
		assertEquals(10 + 1, list.getAdapter().getCount());

		// With the backend stopped, the next page request fails. countView going GONE marks the
		// end of that failed load, and the 10 rows already shown stay.
		HospitalBackend.stop();
		// As the list view reports a scroll that shows its last row.
		list.onScroll(list, 0, list.getCount(), list.getCount());
		waitFor(() -> fragment.countView.getVisibility() == View.GONE);
		assertEquals(10 + 1, list.getAdapter().getCount());

		// After the restart, the same scroll retries page two. It adds the eleventh doctor at
		// index 10, which makes the count 11 + 1.
		HospitalBackend.start();
		list.onScroll(list, 0, list.getCount(), list.getCount());
		waitFor(() -> list.getAdapter().getCount() == 11 + 1);
		assertEquals("梁宇", ((DoctorBriefEntity) list.getAdapter().getItem(10)).getName());
	}

	@Test
	public void anEmptyDepartmentShowsNoDoctors() throws Exception {
		// Group 1, department 1 has no doctors. The total reads 0 and the list's empty view is
		// shown with its message.
		DoctorListFragment fragment = open(1, 1);
		assertEquals("共0位医生", fragment.countView.getText().toString());
		TextView empty = (TextView) fragment.getView().findViewById(android.R.id.empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("该科室暂无医生", empty.getText().toString());
	}
}
