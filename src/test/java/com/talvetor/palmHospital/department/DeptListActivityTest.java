package com.talvetor.palmHospital.department;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.palmHospital.doctors.DoctListActivity2;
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

	private static void tap(PinnedHeaderExpListView list, float y) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
	}

	@Test
	public void listsTheGroupedDepartmentsThePinnedHeaderTogglesItsGroupAndADepartmentOpensItsDoctors() throws Exception {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		final DeptListActivity activity = Robolectric.buildActivity(DeptListActivity.class,
				DeptListActivity.createIntent(home, 1)).setup().get();
		final PinnedHeaderExpListView list = (PinnedHeaderExpListView) activity.findViewById(R.id.dept_list);
		waitFor(() -> list.getExpandableListAdapter() != null);
		DepartmentAdapter adapter = (DepartmentAdapter) list.getExpandableListAdapter();
		assertEquals("内科", adapter.getGroup(0).getName());
		assertEquals("消化内科", adapter.getChild(0, 1).getName());
		assertTrue(list.isGroupExpanded(1));

		tap(list, 1);
		assertFalse(list.isGroupExpanded(0));
		tap(list, 1);
		assertTrue(list.isGroupExpanded(0));

		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DoctListActivity2.class.getName(), next.getComponent().getClassName());
		assertEquals("D01", ((Department) next.getSerializableExtra("department")).getId());
		assertEquals(1, next.getIntExtra("orderType", -1));
		assertTrue(next.getBooleanExtra("isShowFlag", false));
	}

	@Test
	public void theDoctorsButtonsListBrowsesDoctorsWithoutOrderTypeOrBadge() throws Exception {
		final DoctorDepartmentActivity activity = Robolectric.buildActivity(DoctorDepartmentActivity.class).setup().get();
		final PinnedHeaderExpListView list = (PinnedHeaderExpListView) activity.findViewById(R.id.dept_list);
		waitFor(() -> list.getExpandableListAdapter() != null);

		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(0, next.getIntExtra("orderType", -1));
		assertFalse(next.getBooleanExtra("isShowFlag", true));
	}
}
