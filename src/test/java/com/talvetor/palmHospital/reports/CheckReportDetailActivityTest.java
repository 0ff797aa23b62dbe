/*
 * Tests the report list and detail screens for the shared account; setUp signs it in and stores
 * the hospital detail in the application. openFirstReport builds the list intent the way the query
 * screen does, fetching the reports with getReportInfo and passing them with the mark. It then
 * taps the first report and builds the detail screen from the intent that tap started. The lab
 * test checks result rows, their image marks and the header that expands and collapses; the
 * checkup test checks the description both at first and after the activity is recreated.
 */
package com.talvetor.palmHospital.reports;

import static com.talvetor.palmHospital.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.server.api.ServerApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import roboguice.RoboGuice;

/** Report list and detail: the list as the query opens it, a tapped report's detail. */
@RunWith(RobolectricTestRunner.class)
public class CheckReportDetailActivityTest {

	@Rule
	public final TestRule backend = TestSupport.backend();

	/**
	 * Package-visible so the query tests search with the same card number.
	 */
	static final String CARD = "420102199001011236";
	private ServerApi api;

	@Before
	public void setUp() throws Exception {
		PalmHospitalApplication app = (PalmHospitalApplication) RuntimeEnvironment.getApplication();
		api = RoboGuice.getBaseApplicationInjector(app).getInstance(ServerApi.class);
		api.login("13800000000", "123456");
		app.setHospitalDetail(api.getHospitalDetail());
	}

	/**
	 * Reads the title from the action bar's custom view. The other report tests use it too, so it
	 * needs an activity whose action bar has that custom view.
	 */
	static String title(Activity activity) {
		View bar = activity.getActionBar().getCustomView();
		return ((TextView) bar.findViewById(R.id.actionbar_title_txt)).getText().toString();
	}

	/** Opens the list the way the query's callback does (mark "检验" lab, "" checkup) and taps its first report. */
	private ActivityController<CheckReportDetailActivity> openFirstReport(String mark, String listTitle) throws Exception {
		// The extra keys match the ones the query tests find on the list intent, so the list
		// receives the same data the query screen passes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckReportListActivity.class)
				.putExtra("com.talvetor.palm.generalhospital.extra.REPORT_INFO_CONTENT",
						api.getReportInfo("李华", CARD, "H001", "13800000000", mark))
				.putExtra("CheckReporWithTwoTypeActivity.mark", mark);
		CheckReportListActivity list = Robolectric.buildActivity(CheckReportListActivity.class, intent).setup().get();
		assertEquals(listTitle, title(list));
		assertEquals("姓名：李华", ((TextView) list.findViewById(R.id.patient_name)).getText().toString());
		shadowOf((ListView) list.findViewById(android.R.id.list)).performItemClick(0);
		ActivityController<CheckReportDetailActivity> detail =
				Robolectric.buildActivity(CheckReportDetailActivity.class, nextStarted()).setup();
		// Runs posted main-looper work so the detail's content is in place before the caller reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	@Test
	public void aLabReportShowsItsRowsWithTheirMarksAndItsHeaderExpands() throws Exception {
		CheckReportDetailActivity detail = openFirstReport("检验", "检验报告").get();
		assertEquals("血常规", title(detail));
		ListView rows = (ListView) detail.findViewById(android.R.id.list);
		// The row view is taken straight from the adapter, so the check does not depend on the
		// ListView having laid out any children.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("血常规", ((TextView) row.findViewById(R.id.report_detail_title)).getText().toString());
		LinearLayout column = (LinearLayout) row.findViewById(R.id.report_detail_column);
		// The first row holds three result lines: the first carries one image mark and the second
		// none.
		assertEquals(3, column.getChildCount());
		assertEquals(1, marks(column, 0));
		assertEquals(0, marks(column, 1));
		assertTrue(((TextView) detail.findViewById(R.id.patient_date)).getText().toString().startsWith("检验日期："));

		View hidden = detail.findViewById(R.id.hide_layout);
		detail.findViewById(R.id.slippage_btn_down).performClick();
		assertEquals(View.VISIBLE, hidden.getVisibility());
		// Idles the looper so the expanded header is laid out, after which the list container has
		// a positive height.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(detail.findViewById(R.id.report_detail_list_container).getHeight() > 0);
		detail.findViewById(R.id.slippage_btn_up).performClick();
		assertEquals(View.GONE, hidden.getVisibility());
	}

	/**
	 * Counts the ImageSpans in the value text, the second child of the given line. Plain text
	 * without spans counts as 0.
	 */
	private static int marks(LinearLayout column, int line) {
		TextView value = (TextView) ((LinearLayout) column.getChildAt(line)).getChildAt(1);
		CharSequence text = value.getText();
		return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length : 0;
	}

	@Test
	public void aCheckupReportShowsItsDescriptionDiagnosisAndDoctorAlsoAfterRecreation() throws Exception {
		ActivityController<CheckReportDetailActivity> controller = openFirstReport("", "检查报告");
		assertEquals("胸部CT平扫", title(controller.get()));
		assertTrue(((TextView) controller.get().findViewById(R.id.patient_date)).getText().toString().startsWith("检查日期："));
		assertEquals("病床号：12", ((TextView) controller.get().findViewById(R.id.bedNo_text)).getText().toString());
		// The annotation view stays hidden for a checkup report.
		assertEquals(View.GONE, controller.get().findViewById(R.id.report_detail_annotation).getVisibility());

		// The checks after recreate show that the description section, diagnosis and doctor are
		// shown again after the rebuild, with the row list hidden.
		CheckReportDetailActivity detail = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.scrollview_ll).getVisibility());
		assertEquals("胸部CT平扫未见明显异常。", ((TextView) detail.findViewById(R.id.diagnosis_text)).getText().toString());
		assertEquals("报告医生：周洋", ((TextView) detail.findViewById(R.id.report_doctor)).getText().toString());
		assertTrue(detail.findViewById(R.id.listview_ll).getVisibility() == View.GONE);
	}
}
