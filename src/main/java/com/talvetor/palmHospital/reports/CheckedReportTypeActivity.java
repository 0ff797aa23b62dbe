/*
 * Menu screen with two report-kind buttons, each opening CheckReporWithTwoTypeActivity with a mark
 * extra under the key CheckedReportActivity.mark. The report_jianyan button sends the text 检验 and
 * the report_jiancha button sends an empty string. onClick also finishes on the home button and
 * opens CheckReportActivity for report_contact.
 */
package com.talvetor.palmHospital.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvetor.common.baseclass.SimpleBaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.huarunwugang.R;

public class CheckedReportTypeActivity extends SimpleBaseActivity implements View.OnClickListener {
	private TextView jianyanButton;
	private TextView jianchaButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_classify);
		setupTitle();

		jianyanButton = (TextView) findViewById(R.id.report_jianyan);
		jianchaButton = (TextView) findViewById(R.id.report_jiancha);
		// Both buttons share this activity's onClick, which tells them apart by view id.
		jianyanButton.setOnClickListener(this);
		jianchaButton.setOnClickListener(this);
	}

	private void setupTitle() {
		ActionBarHelper.setupBackTitle(this, getActionBar(),
				R.string.baogaodan);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.report_jianyan:
			Intent intentjianyan = new Intent(this,
					CheckReporWithTwoTypeActivity.class);
			// This mark decides the later title and detail path. The literal 检验 is the value
			// CheckReportListActivity compares against for its title.
			intentjianyan.putExtra("CheckedReportActivity.mark", "检验");
			startActivity(intentjianyan);
			break;
		case R.id.report_jiancha:
			Intent intentjiancha = new Intent(this,
					CheckReporWithTwoTypeActivity.class);
			// An empty string, not null, is the value ReportListFragment and
			// ReportDetailListFragment test for with "".equals(mark) to choose the checkup path.
			intentjiancha.putExtra("CheckedReportActivity.mark", "");
			startActivity(intentjiancha);
			break;
		case R.id.report_contact:
			startActivity(new Intent(this, CheckReportActivity.class));
			break;
		default:
			break;
		}
	}
}
