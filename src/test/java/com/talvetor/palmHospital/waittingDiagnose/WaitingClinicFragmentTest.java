/*
 * Drives the waiting-queue screen end to end. Each test signs in through the injected ServerApi,
 * builds WaitingClinicActivity and takes the WaitingClinicFragment from its list container. It
 * then works the fragment's own views with clicks, typed text and touch events. Every action that
 * starts a request is followed by a wait until the fragment's requesting flag is false, so later
 * assertions see the applied reply. Rows are checked through views the adapter builds, and paging
 * through the fragment's items list.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.server.api.ServerApi;

import java.util.ArrayList;
import java.util.List;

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

/** The waiting queue screen, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WaitingClinicFragmentTest {

	/**
	 * As a rule it wraps setUp as well as each test, and setUp already makes a server call.
	 */
	@Rule
	public final TestRule backend = TestSupport.backend();

	private WaitingClinicFragment fragment;
	private View view;

	@Before
	public void setUp() throws Exception {
		// Signs in before the activity exists, so every request the screen makes from setup onward
		// already carries a session.
		RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class)
				.login("13800000000", "123456");
		// setup() takes the activity through create, start and resume, so the fragment's view
		// exists when it is read below.
		WaitingClinicActivity activity = Robolectric.buildActivity(WaitingClinicActivity.class).setup().get();
		fragment = (WaitingClinicFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.waittingcilnic_list_container);
		view = fragment.getView();
	}

	private void click(int id) {
		view.findViewById(id).performClick();
	}

	/**
	 * Called after every action that starts a load, so the next assertion reads the applied reply
	 * and not the list from before.
	 */
	private void waitForLoad() throws InterruptedException {
		waitFor(() -> !fragment.requesting);
	}

	/**
	 * The text goes into the field exactly as given, spaces included, so the screen's own handling
	 * of the input is what gets tested.
	 */
	private void queryCard(String card) throws InterruptedException {
		((TextView) view.findViewById(R.id.watting_clinic_cardnum)).setText(card);
		click(R.id.watting_clinic_btn);
		waitForLoad();
	}

	/**
	 * Builds a fresh row with no recycled view, so a row can be checked whether or not the list
	 * has laid it out.
	 */
	private View row(int position) {
		return fragment.getListAdapter().getView(position, null, fragment.getListView());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Scrolls one list height at a time until the last row shows, and the paging tests rely on
	 * this to load the next page. The cap of ten passes keeps the loop finite if the list cannot
	 * move.
	 */
	private void scrollToEnd() {
		ListView list = fragment.getListView();
		for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight());
		}
	}

	/**
	 * Collects every TextView's text under v, depth first, so the pull header's label is found
	 * wherever it sits.
	 */
	private static void texts(View v, List<String> out) {
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
		}
	}

	@Test
	public void myNumberShowsTheCardsQueueEntries() throws Exception {
		assertEquals(View.VISIBLE, view.findViewById(R.id.input_cardnum_view).getVisibility());
		// The spaces around the number show that the card is trimmed before it is stored, which
		// the preference check below compares against.
		queryCard(" 420102199001011236 ");

		assertEquals("420102199001011236", RuntimeEnvironment.getApplication()
				.getSharedPreferences("config", Context.MODE_PRIVATE).getString("WaitingClinicActivity.cardNum", null));
		assertEquals(View.GONE, view.findViewById(R.id.input_cardnum_view).getVisibility());
		assertEquals(1, fragment.getListAdapter().getCount());
		View row = row(0);
		// A card's own entry shows ll_clinic and hides the expert layout, the reverse of the tab
		// lists.
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_clinic).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.expert_ll_clinic).getVisibility());
		assertEquals("李华", text(row, R.id.name));
		assertEquals("8号", text(row, R.id.currentSeqTxt));
		assertEquals("12", text(row, R.id.mySeqTxt));
		assertEquals("张明", text(row, R.id.doct_name));
	}

	@Test
	public void anEmptyCardIsRefusedWithAToast() {
		((TextView) view.findViewById(R.id.watting_clinic_cardnum)).setText("  ");
		click(R.id.watting_clinic_btn);

		assertEquals("市民卡号不能为空，请输入市民卡号！", ShadowToast.getTextOfLatestToast());
		assertFalse(fragment.requesting);
		assertEquals(View.VISIBLE, view.findViewById(R.id.input_cardnum_view).getVisibility());
		// No request began, so the tabs stay enabled.
		assertTrue(view.findViewById(R.id.expert_watting).isClickable());
	}

	@Test
	public void aCardWithNoQueueShowsTheEmptyLayout() throws Exception {
		queryCard("420102000000000000");

		// A reply with no rows swaps the list for the empty layout, and the tab is enabled again
		// once loading ends.
		assertEquals(View.VISIBLE, view.findViewById(R.id.ll_empty).getVisibility());
		assertEquals(View.GONE, fragment.getListView().getVisibility());
		assertTrue(view.findViewById(R.id.my_watting).isClickable());
	}

	@Test
	public void expertAndCommonTabsShowPageOneInTheirLayouts() throws Exception {
		click(R.id.expert_watting);
		// Checked before waiting: the other tabs are disabled only while the expert page loads.
		assertFalse(view.findViewById(R.id.my_watting).isClickable());
		assertFalse(view.findViewById(R.id.common_watting).isClickable());
		waitForLoad();
		assertTrue(view.findViewById(R.id.common_watting).isClickable());
		assertEquals(3, fragment.getListAdapter().getCount());
		View row = row(0);
		assertEquals(View.GONE, row.findViewById(R.id.ll_clinic).getVisibility());
		assertEquals("孙丽", text(row, R.id.expert_doctor_name));
		assertEquals("3号", text(row, R.id.expert_currentSeqTxt));

		click(R.id.common_watting);
		waitForLoad();
		assertEquals(6, fragment.getListAdapter().getCount());
		row = row(0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.expert_ll_clinic).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.expert_doctor_name).getVisibility());
		assertEquals("心血管内科", text(row, R.id.expert_deptname));
		assertEquals("门诊楼二楼心内科候诊区", text(row, R.id.waitting_clinic_location));
	}

	@Test
	public void pullingDownReloadsPageOneAndScrollingAppendsUpToTheLastPage() throws Exception {
		// Expert first: the common tab's paging must not go on from the expert tab's pages.
		click(R.id.expert_watting);
		waitForLoad();
		click(R.id.common_watting);
		waitForLoad();

		scrollToEnd();
		waitForLoad();
		// Page one holds six rows and the scroll adds two, so index 6 is the first row of page
		// two. The next scroll starts no request because the last page is already loaded.
		assertEquals(8, fragment.items.size());
		assertEquals("郑浩", fragment.items.get(6).getDoctorName());
		scrollToEnd();
		assertFalse(fragment.requesting);

		ListView list = fragment.getListView();
		// Brings the first row fully to the top, so the downward drag below is taken as a pull and
		// not as a list scroll.
		while (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0) {
			list.scrollListBy(-list.getHeight());
		}
		View pull = view.findViewById(R.id.waitingInfoList);
		long t = SystemClock.uptimeMillis();
		// A press near the top, a drag of 390 pixels down over two moves, then a release.
		// requesting must already be true right after the release.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 60, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 400, 0));
		assertTrue(fragment.requesting);
		List<String> labels = new ArrayList<String>();
		texts(pull, labels);
		// The labels are the failure message, so a mismatch shows what the header held.
		assertTrue(labels.toString(), labels.stream().anyMatch(s -> s.matches("最后更新：\\d\\d:\\d\\d")));
		waitForLoad();
		// The refresh replaces the list with page one instead of appending to it. The next scroll
		// again yields eight, so paging restarted from the first page.
		assertEquals(6, fragment.items.size());

		scrollToEnd();
		waitForLoad();
		assertEquals(8, fragment.items.size());
	}
}
