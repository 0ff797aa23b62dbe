/*
 * Checks the department list and the doctor list it leads to, against the backend rule.
 * DeptListActivity and DoctorDepartmentActivity fill a PinnedHeaderExpListView asynchronously. A
 * tap on the pinned header folds or unfolds the first group, and a department click starts
 * DoctListActivity2 with orderType and isShowFlag extras. firstDoctorsPage carries that intent on
 * by building the doctor list and then DoctorHomeActivity2 from each started intent in turn. The
 * type of fragment that page shows tells which tab it opened on.
 */
package com.talvetor.palmHospital.department;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.palmHospital.doctors.DoctListActivity2;
import com.talvetor.palmHospital.doctors.DoctorHomeActivity2;
import com.talvetor.palmHospital.doctors.DoctorIntroFragment;
import com.talvetor.palmHospital.doctors.DoctorScheduleFragment;
import com.talvetor.palmHospital.view.PagedItemListView;
import com.talvetor.server.entity.Department;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeptListActivityTest {

	@Rule
	public final TestRule backend = TestSupport.backend();

	/**
	 * Sends a down event and an up event with the same timestamp at x 10 and the given y, so the
	 * list sees one tap. The tests pass y 1, the top edge where the pinned header sits.
	 */
	private static void tap(PinnedHeaderExpListView list, float y) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
	}

	/** Opens the doctor list the intent names, asserts its rows and opens the first doctor's page. */
	private static Fragment firstDoctorsPage(Intent doctorList, int rows) throws InterruptedException {
		FragmentActivity activity = Robolectric.buildActivity(DoctListActivity2.class, doctorList).setup().get();
		final PagedItemListView list = (PagedItemListView) activity.findViewById(android.R.id.list);
		// The count must pass 1 because the adapter holds one row beyond the doctors, as the rows
		// + 1 check shows. A count of 1 would mean only that extra row is there.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		assertEquals(rows + 1, list.getAdapter().getCount());
		// Robolectric records the started intent but does not launch it, so the test builds
		// DoctorHomeActivity2 itself from that intent.
		list.performItemClick(null, 0, 0);
		final FragmentActivity page = Robolectric.buildActivity(DoctorHomeActivity2.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// The detail fragment is added after the page starts, so the test waits until the
		// container holds one.
		waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.detailContainer) != null);
		return page.getSupportFragmentManager().findFragmentById(R.id.detailContainer);
	}

	@Test
	public void listsTheGroupedDepartmentsThePinnedHeaderTogglesItsGroupAndADepartmentOpensItsDoctors() throws Exception {
		// A plain activity serves only as the context that createIntent needs.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// The 1 passed to createIntent comes back as the orderType extra on the department's
		// intent, which is checked below.
		final DeptListActivity activity = Robolectric.buildActivity(DeptListActivity.class,
				DeptListActivity.createIntent(home, 1)).setup().get();
		final PinnedHeaderExpListView list = (PinnedHeaderExpListView) activity.findViewById(R.id.dept_list);
		waitFor(() -> list.getExpandableListAdapter() != null);
		DepartmentAdapter adapter = (DepartmentAdapter) list.getExpandableListAdapter();
		assertEquals("内科", adapter.getGroup(0).getName());
		assertEquals("消化内科", adapter.getChild(0, 1).getName());
		// Group 1 being expanded on open shows that the list does not start with every group
		// folded.
		assertTrue(list.isGroupExpanded(1));

		// The first tap on the header at y 1 folds group 0 and the second unfolds it, so the
		// header toggles its group both ways.
		tap(list, 1);
		assertFalse(list.isGroupExpanded(0));
		tap(list, 1);
		assertTrue(list.isGroupExpanded(0));

		// With group 0 unfolded, flat position 0 is the group row, 1 is child (0,0) and 2 is child
		// (0,1). Child (0,1) is the department checked above, which the intent names D02.
		list.performItemClick(null, 2, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DoctListActivity2.class.getName(), next.getComponent().getClassName());
		assertEquals("D02", ((Department) next.getSerializableExtra("department")).getId());
		assertEquals(1, next.getIntExtra("orderType", -1));
		assertTrue(next.getBooleanExtra("isShowFlag", false));
		// Booking: all eleven doctors come on one page (the brief page), and a doctor opens on his schedule.
		assertTrue(firstDoctorsPage(next, 11) instanceof DoctorScheduleFragment);
	}

	@Test
	public void theDoctorsButtonsListBrowsesDoctorsWithoutOrderTypeOrBadgeAfterABookingList() throws Exception {
		// A booking list with type 2 is opened and used first. This way, any state it leaves
		// behind would show in the doctors list opened next.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		final DeptListActivity booking = Robolectric.buildActivity(DeptListActivity.class,
				DeptListActivity.createIntent(home, 2)).setup().get();
		waitFor(() -> ((PinnedHeaderExpListView) booking.findViewById(R.id.dept_list)).getExpandableListAdapter() != null);
		((PinnedHeaderExpListView) booking.findViewById(R.id.dept_list)).performItemClick(null, 2, 0);

		// Built without an intent: this screen sets its own mode and does not take one from the
		// caller.
		final DoctorDepartmentActivity activity = Robolectric.buildActivity(DoctorDepartmentActivity.class).setup().get();
		final PinnedHeaderExpListView list = (PinnedHeaderExpListView) activity.findViewById(R.id.dept_list);
		waitFor(() -> list.getExpandableListAdapter() != null);

		list.performItemClick(null, 2, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The extras must be 0 and false even though the booking list ran just before. The
		// defaults -1 and true make a missing extra fail the check.
		assertEquals(0, next.getIntExtra("orderType", -1));
		assertFalse(next.getBooleanExtra("isShowFlag", true));
		// Browsing pages the search (ten doctors first), and a doctor opens on his intro.
		assertTrue(firstDoctorsPage(next, 10) instanceof DoctorIntroFragment);
	}
}
