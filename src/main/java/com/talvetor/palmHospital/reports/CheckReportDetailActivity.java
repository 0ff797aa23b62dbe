/*
 * Shows one report's detail: the patient header, a section that can be expanded, and a
 * ReportDetailListFragment for the result rows. The report.mark extra picks the data source. "检查"
 * reads the checkup entity extra, adds ward area and bed lines and hides the annotation. Any other
 * mark reads the report detail entity plus reportName and shows the annotation. Views are looked
 * up first, then the action bar and the content are bound from the same mark, so the extra
 * matching that mark must be present. The down and up buttons open and close the hidden layout.
 */
package com.talvetor.palmHospital.reports;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.CheckupReportDetailEntity;
import com.talvetor.server.entity.ReportDetailInfoEntity;

import roboguice.inject.InjectExtra;

public class CheckReportDetailActivity extends BaseActivity implements
		OnClickListener {

	private TextView patientNameText, patientSexText, patientAgeText,
			patientDateText, projectNameText;
	private RelativeLayout hiddenLayout;
	private ImageView btnDownImage, btnUpImage;
	private RelativeLayout titleContainer;
	private LinearLayout annotationLayout;
	private TextView patientAreaText, bedNoText;

	private ReportDetailListFragment listFragment;

	@InjectExtra(value = "com.talvetor.palm.generalhospital.extra.REPORT_DETAIL_INFO_CONTENT", optional = true)
	private ReportDetailInfoEntity content;

	@InjectExtra(value = "com.talvetor.palm.generalhospital.extra.REPORT_DETAIL_INFO_CONTENT_CHECKUP", optional = true)
	private CheckupReportDetailEntity checkupContent;

	@InjectExtra(value = "reportName", optional = true)
	private String reportName;

	/**
	 * Starts as "检验"; any value other than "检查" selects the report-detail branch in both
	 * setupActionBar and bindContent.
	 */
	@InjectExtra(value = "report.mark", optional = true)
	private String reportMark = "检验";

	/**
	 * Set to true by the down button and to false by the up button in onClick.
	 */
	private boolean isExpand = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setupActionBar();
		bindContent();
	}

	private void initViews() {
		setContentView(R.layout.reports_activity_check_report_detail_list);

		patientNameText = (TextView) findViewById(R.id.patient_name);
		patientSexText = (TextView) findViewById(R.id.patient_sex);
		patientAgeText = (TextView) findViewById(R.id.patient_age);
		patientDateText = (TextView) findViewById(R.id.patient_date);
		projectNameText = (TextView) findViewById(R.id.patient_project_name);
		hiddenLayout = (RelativeLayout) findViewById(R.id.hide_layout);
		btnDownImage = (ImageView) findViewById(R.id.slippage_btn_down);
		btnUpImage = (ImageView) findViewById(R.id.slippage_btn_up);
		titleContainer = (RelativeLayout) findViewById(R.id.report_detail_title_container);
		annotationLayout = (LinearLayout) findViewById(R.id.report_detail_annotation);
		patientAreaText = (TextView) findViewById(R.id.patientArea_text);
		bedNoText = (TextView) findViewById(R.id.bedNo_text);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void bindContent() {
		String projectName = getResources().getString(
				R.string.check_report_project);
		String date = getFormattedString(R.string.check_report_date);

		// Checkup branch: the list fragment gets the whole checkup entity and an empty mark.
		if ("检查".equals(reportMark)) {
			annotationLayout.setVisibility(View.GONE);
			projectNameText.setText(projectName + checkupContent.projectName);
			// The area and bed lines are filled only in this branch; the report branch leaves them
			// unset.
			patientAreaText.setText("病区号：" + checkupContent.areaNo);
			bedNoText.setText("病床号：" + checkupContent.bedNo);
			patientDateText.setText(date + checkupContent.date);
			String title = getResources()
					.getString(R.string.check_report_name);
			patientNameText
					.setText(title + checkupContent.patientName);
			title = getResources().getString(R.string.check_report_sex);
			patientSexText.setText(title + checkupContent.patientSex);
			title = getResources().getString(R.string.check_report_age);
			patientAgeText.setText(title + checkupContent.patientAge);
			listFragment = ReportDetailListFragment
					.newInstance(checkupContent, "");
		} else {
			// Report branch: the project line uses the reportName extra, and the list gets only
			// content.items plus the mark.
			annotationLayout.setVisibility(View.VISIBLE);
			projectNameText.setText(projectName + reportName);
			patientDateText.setText(date + content.date);
			String title = getResources()
					.getString(R.string.check_report_name);
			patientNameText.setText(title + content.patientName);
			title = getResources().getString(R.string.check_report_sex);
			patientSexText.setText(title + content.patientSex);
			title = getResources().getString(R.string.check_report_age);
			patientAgeText.setText(title + content.patientAge);
			listFragment = ReportDetailListFragment.newInstance(content.items,
					reportMark);
		}

		btnDownImage.setOnClickListener(this);
		btnUpImage.setOnClickListener(this);

		// replace removes any fragment already in the container before adding this list, and the
		// list comes from whichever branch ran above.
		FragmentTransaction transaction = this.getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.report_detail_list_container, listFragment);
		transaction.commit();
	}

	/**
	 * Passes reportMark as the format argument of the resource, so the date label contains the
	 * mark text.
	 */
	private String getFormattedString(int resId) {
		return getResources().getString(resId, reportMark);
	}

	private void setupActionBar() {

		// Uses the same mark test as bindContent, so the title and the body always come from the
		// same extra.
		if ("检查".equals(reportMark)) {
			ActionBarHelper.setupTitle(this, getActionBar(),
					checkupContent.projectName);
		} else {
			ActionBarHelper.setupTitle(this, getActionBar(), reportName);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The down button shows the hidden layout, hides itself and sets the up button's drawable.
		// The up button hides the layout, shows the down button again and resets its drawable.
		if (id == R.id.slippage_btn_down) {
			isExpand = true;
			hiddenLayout.setVisibility(View.VISIBLE);
			btnDownImage.setVisibility(View.GONE);
			btnUpImage.setImageDrawable(getResources().getDrawable(
					R.drawable.common_green_up_btn_selector));
		} else if (id == R.id.slippage_btn_up) {
			isExpand = false;
			hiddenLayout.setVisibility(View.GONE);
			btnDownImage.setVisibility(View.VISIBLE);
			btnDownImage.setImageDrawable(getResources().getDrawable(
					R.drawable.common_green_down_btn_selector));
		} else if (id == R.id.actionbar_home_btn) {
			finish();
		}
	}

}
