package com.talvetor.palmHospital.doctors;

import static com.talvetor.palmHospital.me.Accounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.backend.HospitalBackend;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.GeneralDepartment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class DoctListActivity2Test {

	private List<GeneralDepartment> groups;
	private Activity home;

	@Before
	public void setUp() throws Exception {
		HospitalBackend.start();
		groups = RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication())
				.getInstance(ServerApi.class).getDepartments("H001");
		home = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		HospitalBackend.stop();
	}


	private DoctorListFragment open(int group, int dept) throws InterruptedException {
		DoctListActivity2 activity = Robolectric.buildActivity(DoctListActivity2.class,
				DoctListActivity2.createIntent(home, groups.get(group).getDepartments().get(dept), 1, true)).setup().get();
		final DoctorListFragment fragment = (DoctorListFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("doctlistFragment");
		waitFor(() -> fragment.countView != null && fragment.countView.getText().length() > 0);
		return fragment;
	}

	@Test
	public void listsTheDepartmentsDoctorsWithTheTotalAndBadgeAndADoctorOpensHisPage() throws Exception {
		DoctorListFragment fragment = open(0, 0);
		ListView list = fragment.getPagingView();
		assertEquals("共3位医生", fragment.countView.getText().toString());
		assertEquals(3 + 1, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals("心血管内科", ((DoctorBriefEntity) list.getAdapter().getItem(i)).getDeptName());
		}
		DoctorBriefEntity first = (DoctorBriefEntity) list.getAdapter().getItem(0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(first.getOrderCount() > 0 ? "有号" : "无号",
				((TextView) row.findViewById(R.id.flagSchedule)).getText().toString());

		list.performItemClick(row, 0, 0);
		Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(first.getExpertId(), next.getStringExtra("expertId"));
		assertEquals("D01", next.getStringExtra("hospDeptId"));
		assertEquals(0, next.getIntExtra("shiftType", -1));
	}

	@Test
	public void anEmptyDepartmentShowsNoDoctors() throws Exception {
		DoctorListFragment fragment = open(1, 1);
		assertEquals("共0位医生", fragment.countView.getText().toString());
		TextView empty = (TextView) fragment.getView().findViewById(android.R.id.empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("该科室暂无医生", empty.getText().toString());
	}
}
