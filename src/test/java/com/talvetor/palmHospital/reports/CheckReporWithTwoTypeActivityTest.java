/*
 * Tests the report query form reached from the report-type screen. The lab and checkup buttons
 * open the same form with different prompts, and a filled form queries the server and opens the
 * report list. An empty field is refused, the form remembers past values in shared preferences,
 * and a refused session shows a dialog that leads home. openQuery always goes through
 * CheckedReportTypeActivity, so the form gets the intent that screen builds. The success tests log
 * in on ServerApi first; the others rely on having no session.
 */
package com.talvetor.palmHospital.reports;

import static com.talvetor.palmHospital.TestSupport.nextStarted;
import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ReportInfoEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

/** Report query: the type screen, the form with its history, the query and its errors. */
@RunWith(RobolectricTestRunner.class)
public class CheckReporWithTwoTypeActivityTest {

	@Rule
	public final TestRule backend = TestSupport.backend();

	/**
	 * Uses the same card number as the detail tests, so both classes query the same reports.
	 */
	private static final String CARD = CheckReportDetailActivityTest.CARD;
	private ServerApi api;

	@Before
	public void setUp() throws Exception {
		api = RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class);
	}

	/**
	 * Clicks a type button and builds the form from the intent the type screen started; typeButton
	 * picks lab or checkup.
	 */
	private static CheckReporWithTwoTypeActivity openQuery(int typeButton) {
		CheckedReportTypeActivity types = Robolectric.buildActivity(CheckedReportTypeActivity.class).setup().get();
		types.findViewById(typeButton).performClick();
		return Robolectric.buildActivity(CheckReporWithTwoTypeActivity.class,
				shadowOf(types).getNextStartedActivity()).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Fills all four fields, with hospital H001 fixed, then presses the query button. The outcome
	 * shows up as a started activity, a toast or a dialog.
	 */
	private static void search(Activity activity, String name, String card, String mobile) {
		((TextView) activity.findViewById(R.id.cardHolder)).setText(name);
		((TextView) activity.findViewById(R.id.cardnum)).setText(card);
		((TextView) activity.findViewById(R.id.hospitalid)).setText("H001");
		((TextView) activity.findViewById(R.id.mobile)).setText(mobile);
		activity.findViewById(R.id.button11).performClick();
	}

	/**
	 * Checks that the intent opens the report list with the given mark, then returns the reports
	 * it carries. The mark is 检验 for lab and empty for checkup.
	 */
	private static ReportInfoEntity reportsOfList(Intent list, String mark) {
		assertEquals(CheckReportListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(mark, list.getStringExtra("CheckReporWithTwoTypeActivity.mark"));
		return (ReportInfoEntity) list.getSerializableExtra("com.talvetor.palm.generalhospital.extra.REPORT_INFO_CONTENT");
	}

	@Test
	public void aLabQueryOpensTheReportListAndTheFormKeepsItsValues() throws Exception {
		api.login("13800000000", "123456");
		CheckReporWithTwoTypeActivity query = openQuery(R.id.report_jianyan);
		assertEquals("请填写以下信息查询检验报告", text(query, R.id.textView_tishi));
		search(query, "李华", CARD, "13800000000");
		ReportInfoEntity info = reportsOfList(nextStarted(), "检验");
		assertEquals("血常规", info.reports.get(0).name);
		// The lab query yields exactly one report.
		assertEquals(1, info.reports.size());

		// A new form opened the same way shows the card number searched before, which proves the
		// value was saved.
		assertEquals(CARD, text(openQuery(R.id.report_jianyan), R.id.cardnum));
	}

	@Test
	public void aCheckupQueryFindsTheCheckupReports() throws Exception {
		api.login("13800000000", "123456");
		CheckReporWithTwoTypeActivity query = openQuery(R.id.report_jiancha);
		assertEquals("请填写以下信息查询检查报告", text(query, R.id.textView_tishi));
		search(query, "李华", CARD, "13800000000");
		assertEquals("胸部CT", reportsOfList(nextStarted(), "").reports.get(0).name);
	}

	@Test
	public void anEmptyVisibleFieldIsRefusedWithAToast() {
		CheckReporWithTwoTypeActivity query = openQuery(R.id.report_jianyan);
		// The mobile is left empty, so the check fails before any request and no activity is
		// started.
		search(query, "李华", CARD, "");
		assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(query).getNextStartedActivity());
	}

	@Test
	public void aFieldOffersItsTenNewestValuesAndASearchedValueGoesFirst() {
		StringBuilder names = new StringBuilder();
		// Builds "name12,name11,…,name1," as the stored history, newest first, with a trailing
		// comma.
		for (int i = 12; i > 0; i--) {
			names.append("name").append(i).append(',');
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("historyReportSearch", 0).edit()
				.putString("historyNameValue", names.toString()).commit();
		CheckReporWithTwoTypeActivity query = openQuery(R.id.report_jianyan);
		AutoCompleteTextView name = (AutoCompleteTextView) query.findViewById(R.id.cardHolder);
		// The form preselects the first stored value, name12, and its suggestions keep only ten of
		// the twelve.
		assertEquals("name12", name.getText().toString());
		assertEquals(10, name.getAdapter().getCount());

		search(query, "李华", CARD, "13800000000");
		// After a search the new name goes to the front and the earlier order follows, so the
		// history starts with the searched name and then name12.
		assertTrue(query.getSharedPreferences("historyReportSearch", 0).getString("historyNameValue", "")
				.startsWith("李华,name12,"));
	}

	@Test
	public void aRefusedSignInShowsTheDialogThatLeadsHome() throws Exception {
		// There is no login here, so the server refuses the query and the token-failure dialog
		// answers it.
		CheckReporWithTwoTypeActivity query = openQuery(R.id.report_jianyan);
		search(query, "李华", CARD, "13800000000");
		// A ProgressDialog also counts as an AlertDialog, so the wait skips it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(query.getString(R.string.token_failed_conflict), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idles the main looper so the work posted by the button click runs before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(query).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP must be set on the intent that goes home.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
