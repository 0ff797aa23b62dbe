/*
 * Shows the reports held in the report-info extra, with a title chosen from the mark extra.
 * onCreate first binds the views, then sets the title, then fills the screen, because
 * showReportList uses the bound views. If there are no reports, only the tip container is shown.
 * Otherwise the patient name label is filled and a ReportListFragment, given the reports and the
 * same mark, is put into report_list_container.
 */
package com.talvetor.palmHospital.reports;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ReportInfoEntity;

import roboguice.inject.InjectExtra;

public class CheckReportListActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectExtra("com.talvetor.palm.generalhospital.extra.REPORT_INFO_CONTENT")
	private ReportInfoEntity reportInfo;
	
	/**
	 * Only the exact text 检验 selects the report_jianyan title, and any other value, null included,
	 * gets report_jiancha. The value also goes unchanged to ReportListFragment, which treats an
	 * empty string as the checkup path.
	 */
	@InjectExtra("CheckReporWithTwoTypeActivity.mark")
	private String mark;
	
	private TextView patientNameView;
	private LinearLayout tipContainer;

	@Inject
	private ServerApi mStub;

	/**
	 * Must run before showReportList, which reads both views bound here.
	 */
	private void initViews() {
		setContentView(R.layout.reports_activity_check_report_list);
		patientNameView=(TextView)findViewById(R.id.patient_name);
		tipContainer = (LinearLayout) findViewById(R.id.tip_container);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setupTitle();
		showReportList();
		
	}

	private void showReportList() {
		
		// A null list and an empty list are treated alike: the tip is shown and no fragment is
		// added, so the list container stays empty.
		if (reportInfo.reports == null
				|| reportInfo.reports.isEmpty()) {
			 tipContainer.setVisibility(View.VISIBLE);
			 
			
		}else{
			tipContainer.setVisibility(View.GONE);
			String  patientName=reportInfo.patientName;
			// A null or empty name hides the label, so the format string is never shown with a
			// blank name.
			if(TextUtils.isEmpty(patientName)){
				patientNameView.setVisibility(View.GONE);
			}else{
				patientNameView.setVisibility(View.VISIBLE);
				patientNameView.setText(getString(R.string.repport_username,patientName));
			}
			
			
			ReportListFragment listFragment = ReportListFragment
					.newInstance(reportInfo.reports,mark);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// replace, not add, swaps out any fragment already in the container, such as one
			// restored when the activity is recreated, so two lists never stack.
			transaction.replace(R.id.report_list_container, listFragment);
			transaction.commit();
			
		}
			
	}

	private void setupTitle() {
		String title ="";
		// The constant is on the left so a null mark is simply false here and falls to the else
		// branch.
		if("检验".equals(mark))
		{
			title= getString(R.string.report_jianyan);
		}
		else
		{
			title= getString(R.string.report_jiancha);
		}
		ActionBarHelper.setupTitle(this, getActionBar(), title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the home button id is handled, and every other id is ignored.
		case R.id.actionbar_home_btn:
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
