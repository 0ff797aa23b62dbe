/*
 * Checks DoctorHomeActivity2, which shows a doctor's detail and then either his intro or his
 * schedule in detailContainer. setUp signs in and stores the personal info on the application, and
 * single tests replace that info to cover an unattested user or a signed-out one. open builds the
 * page from createIntent with department D01 and waits for the first fragment. schedule waits
 * until the schedule fragment has shifts. Clicking an available shift leads to the order form, the
 * real-name step or the login, depending on the stored user.
 */
package com.talvetor.palmHospital.doctors;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.guahao.OrderForGuahaoActivity;
import com.talvetor.palmHospital.realname.YuYue2RealName;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class DoctorHomeActivity2Test {

	@Rule
	public final TestRule backend = TestSupport.backend();

	private PalmHospitalApplication app;

	@Before
	public void setUp() throws Exception {
		app = (PalmHospitalApplication) RuntimeEnvironment.getApplication();
		ServerApi api = RoboGuice.getBaseApplicationInjector(app).getInstance(ServerApi.class);
		api.login("13800000000", "123456");
		app.setPersonalInfo(api.getPersonalInfo());
	}

	/**
	 * mark is null or the string the doctor list passes. With the mark, the page opens on the
	 * schedule instead of the intro.
	 */
	private DoctorHomeActivity2 open(String expertId, int shiftType, String mark) throws InterruptedException {
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		final DoctorHomeActivity2 activity = Robolectric.buildActivity(DoctorHomeActivity2.class,
				DoctorHomeActivity2.createIntent(list, expertId, "D01", shiftType, mark)).setup().get();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.detailContainer) != null);
		return activity;
	}

	/**
	 * The page shows its progress as a custom view in the action bar, so the DISPLAY_SHOW_CUSTOM
	 * flag tells whether loading is still marked as running.
	 */
	private static boolean progressShown(Activity activity) {
		return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0;
	}

	private static DoctorScheduleFragment schedule(final DoctorHomeActivity2 activity) throws InterruptedException {
		// The schedule fragment appears before its shifts load, so the wait also needs a non-empty
		// shift list before rows can be read.
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.detailContainer) instanceof DoctorScheduleFragment
				&& ((DoctorScheduleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.detailContainer)).shifts.size() > 0);
		return (DoctorScheduleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.detailContainer);
	}

	private static String state(DoctorScheduleFragment fragment, ListView list, int position) {
		// Builds row views straight from the adapter, so a row can be read even if the list has
		// not laid it out.
		return ((TextView) fragment.adapter.getView(position, null, list).findViewById(R.id.state)).getText().toString();
	}

	@Test
	public void showsTheDoctorHisIntroAndScheduleWithRulesAndStatesAndAnAvailableShiftOpensTheOrderForm() throws Exception {
		DoctorHomeActivity2 activity = open("E01", 0, null);
		assertEquals("张明", activity.nameView.getText().toString());
		assertEquals("主任医师 | 教授", activity.techTitleView.getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.doct_intro_text)).getText().toString().contains("三十年"));
		// The progress has ended once both the detail and the intro are shown.
		assertEquals(false, progressShown(activity));

		// Switching to the register tab replaces the intro with the schedule fragment.
		activity.tabRegister.performClick();
		DoctorScheduleFragment fragment = schedule(activity);
		ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
		assertEquals("张明主任每周一、三上午出诊。\n心血管内科每日限号40个，请提前15分钟到诊室候诊。", fragment.ruleView.getText().toString());
		assertEquals("预约", state(fragment, list, 0));
		assertEquals("停止", state(fragment, list, 1));

		// Row 1 is a stopped shift, and clicking it starts nothing. Row 0 can be booked and opens
		// the order form with orderType 1 for this shiftType 0 page.
		list.performItemClick(null, 1, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderForGuahaoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("orderType", -1));
		assertEquals("D01", next.getStringExtra("deptId"));
	}

	@Test
	public void withTheMarkTodaysScheduleOpensFirstAndAnUnattestedUserGoesThroughTheRealNameStep() throws Exception {
		// An empty PersonalInfo stands for a signed-in user who has not done the real-name step.
		app.setPersonalInfo(new PersonalInfo());
		// shiftType 1 with the mark opens the schedule first and renames the tab. Booking from it
		// carries orderType 2, compared with 1 for shiftType 0.
		DoctorHomeActivity2 activity = open("E01", 1, "DoctListActivity2.mark");
		DoctorScheduleFragment fragment = schedule(activity);
		assertEquals("今日挂号", activity.tabRegister.getText().toString());

		((ListView) fragment.getView().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(YuYue2RealName.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("orderType", -1));
	}

	@Test
	public void signedOutTheDoctorShowsAndAnAvailableShiftAsksForTheLogin() throws Exception {
		// Clearing the ServerApi cache and the stored personal info makes the page load as signed
		// out. The doctor still shows, but booking goes to the login.
		RoboGuice.getBaseApplicationInjector(app).getInstance(ServerApi.class).clearCache();
		app.setPersonalInfo(null);
		DoctorHomeActivity2 activity = open("E01", 0, "DoctListActivity2.mark");
		((ListView) schedule(activity).getView().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDepartmentWhoseRuleCannotBeFetchedClosesThePage() throws Exception {
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		DoctorHomeActivity2 activity = Robolectric.buildActivity(DoctorHomeActivity2.class,
				DoctorHomeActivity2.createIntent(list, "E01", "D99", 0, null)).setup().get();
		waitFor(activity::isFinishing);
	}

	@Test
	public void aFailedDetailShowsPlaceholdersAndEndsTheProgress() throws Exception {
		// The detail for E99 fails. The page shows a toast and placeholder name and intro, and it
		// still clears the progress.
		DoctorHomeActivity2 activity = open("E99", 0, null);
		assertEquals("获取医生详情失败", ShadowToast.getTextOfLatestToast());
		assertEquals("未知医生", activity.nameView.getText().toString());
		assertEquals("暂无简介", ((TextView) activity.findViewById(R.id.doct_intro_text)).getText().toString());
		assertEquals(false, progressShown(activity));
	}
}
