/*
 * Doctor home screen with a header (photo, name, titles) and two tabs that swap an intro fragment
 * and a schedule fragment in one container. onCreate starts two independent tasks. One fetches the
 * department and fills the department rule of the shared orderRule. The other fetches the doctor
 * detail and, on success or failure, binds the header and shows the first fragment. When the mark
 * extra equals the text "DoctListActivity2.mark", the screen opens on the schedule tab; otherwise
 * it opens on the intro tab. updateTabs paints the tab state that selectedTabId and prevTabId
 * track, with their indicator ids.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.AvatarTransforms;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.task.DoctorDetailTask;
import com.talvetor.palmHospital.task.FetchDetailTask;
import com.talvetor.server.entity.DepartmentEntity;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.OrderRule;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_doctorhome)
public class DoctorHomeActivity2 extends BaseActivity implements View.OnClickListener {

	@InjectExtra("expertId") String expertId;
	@InjectExtra("hospDeptId") String hospDeptId;
	@InjectExtra("shiftType") int shiftType;
	
	/**
	 * Read from the extra "DoctListActivity2.mark" in onCreate, then compared with that same
	 * literal in showDetailFragment and bindHeader to choose the schedule tab.
	 */
	String mark;

	@InjectView(R.id.doct_intro_header) ImageView headerImage;
	@InjectView(R.id.doct_intro_name) TextView nameView;
	@InjectView(R.id.doct_intro_tech_title) TextView techTitleView;
	@InjectView(R.id.doctorBack) ImageView backButton;
	@InjectView(R.id.tab1) TextView tabIntro;
	@InjectView(R.id.tab2) TextView tabRegister;

	protected com.a.a.f imageLoader;
	protected DoctorDetailEntity doctorDetail;
	@Inject
	Application application;
	private com.a.a.d displayOptions;

	/**
	 * A single instance is shared with both callbacks and passed to DoctorScheduleFragment. The
	 * code here sets its user id, department rule and doctor rule, and each task fills its own
	 * part whichever finishes first.
	 */
	OrderRule orderRule = new OrderRule();
	int selectedTabId = 0, selectedIndicatorId = 0;
	int prevTabId = 0, prevIndicatorId = 0;

	DataCallback<DepartmentEntity> scheduleCallback = new OrderRuleCallback(this);
	DataCallback<DoctorDetailEntity> detailCallback = new DoctorDetailCallback(this);

	/**
	 * The mark is stored under the key "DoctListActivity2.mark", which onCreate reads back.
	 */
	public static Intent createIntent(Activity activity, String expertId, String hospDeptId, int shiftType,String mark) {
		Intent intent = new Intent(activity, DoctorHomeActivity2.class);
		intent.putExtra("expertId", expertId);
		intent.putExtra("hospDeptId", hospDeptId);
		intent.putExtra("shiftType", shiftType);
		intent.putExtra("DoctListActivity2.mark",mark);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mark = getIntent().getStringExtra("DoctListActivity2.mark");
		initData();
		showLoading();
		loadData();
	}
	
	private void initData() {
	}

	private void showLoading() {
		ActionBarHelper.showProgress(getActionBar());
	}

	private void loadData() {
		// The loader and avatar options are set here, before either task starts, because
		// bindHeader uses them when the detail callback runs.
		imageLoader = com.a.a.f.a(this);
		displayOptions = AvatarTransforms.getSmallAvatarTransform(this);
		
		PalmHospitalApplication app = (PalmHospitalApplication) application;
		String userId = app.getCurrentUser().getUserId();
		orderRule.setUserId(userId);

		new FetchDetailTask(this, true, hospDeptId, scheduleCallback)
				.setShowProgress(false).setCancelable(false).execute();
		
		// The two requests are not chained, so the department rule may arrive before or after the
		// detail callback shows the first fragment.
		new DoctorDetailTask(this, expertId, detailCallback).execute();
	}

	final void showDetailFragment() {
		// Loading has ended (both detail callbacks end here): hide showLoading's progress wheel,
		// the bar's custom view.
		getActionBar().setDisplayShowCustomEnabled(false);
		if("DoctListActivity2.mark".equals(mark))
		getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.detailContainer, DoctorScheduleFragment.newInstance(expertId, hospDeptId, shiftType, doctorDetail, orderRule))
			.commit();
		else
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.detailContainer, DoctorIntroFragment.newInstance(doctorDetail))
			.commit();
	}

	final void bindHeader() {
		backButton.setOnClickListener(new BackClickListener(this));
		tabIntro.setText("医生简介");
		// shiftType 1 gets the 今日挂号 label; 0 and every other value get 预约挂号.
		if(shiftType == 0)
			tabRegister.setText("预约挂号");
		else if (shiftType == 1)
			tabRegister.setText("今日挂号");
		else
			tabRegister.setText("预约挂号");
		
		tabIntro.setOnClickListener(this);
		tabRegister.setOnClickListener(this);
		
		// Placeholders stay when the detail is null (the failure path) or a field is null or
		// empty. For example, tech title "A" with academic title "B" shows "A | B", and a missing
		// tech title with academic title "B" shows "未知详情 | B".
		String name = "未知医生", title="未知详情";
		if (doctorDetail != null) {
			if(doctorDetail.getName() != null && !"".equals(doctorDetail.getName()))
				name = doctorDetail.getName();
			if(doctorDetail.getTechTitle() != null && !"".equals(doctorDetail.getTechTitle()))
				title = doctorDetail.getTechTitle();
			if(doctorDetail.getAcademicTitle()!= null && !"".equals(doctorDetail.getAcademicTitle()))
				title += " | " + doctorDetail.getAcademicTitle();
			String imgUrl = doctorDetail.getPhotoUrl();
			if (imgUrl != null && !"".equals(imgUrl)) {
				imageLoader.a(imgUrl, headerImage, displayOptions);
			}
		}

		nameView.setText(name);
		techTitleView.setText(title);
		
		// The prev ids are set equal to the selected ids. updateTabs paints the previous tab grey
		// before painting the selected one, so only the start tab ends up highlighted.
		if("DoctListActivity2.mark".equals(mark)){
			selectedTabId = R.id.tab2;
			selectedIndicatorId = R.id.tab2_instruation;
			prevTabId = R.id.tab2;
			prevIndicatorId = R.id.tab2_instruation;
		}
		else{
			selectedTabId = R.id.tab1;
			selectedIndicatorId = R.id.tab1_instruation;
			prevTabId = R.id.tab1;
			prevIndicatorId = R.id.tab1_instruation;
		}
		updateTabs();
	}
	/**
	 * The previous tab is reset first and the selected one coloured second, so when both ids are
	 * the same the selected colours win.
	 */
	private void updateTabs(){
		TextView prevView = (TextView)this.findViewById(prevTabId);
		TextView prevBar = (TextView)this.findViewById(prevIndicatorId);
		TextView selectedView = (TextView)this.findViewById(selectedTabId);
		TextView selectedBar = (TextView)this.findViewById(selectedIndicatorId);
		prevView.setTextColor(this.getResources().getColor(R.color.gray));
		prevBar.setBackgroundColor(this.getResources().getColor(R.color.transparent));
		selectedView.setTextColor(this.getResources().getColor(R.color.action_bar_bg));
		selectedBar.setBackgroundColor(this.getResources().getColor(R.color.action_bar_bg));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.tab1:
			// A click on the tab already shown does not rebuild the fragment; updateTabs still
			// runs and only repaints.
			if(selectedTabId != R.id.tab1){
				getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.detailContainer, DoctorIntroFragment.newInstance(doctorDetail))
					.commit();
				// The old selection becomes prev so updateTabs greys it out.
				prevTabId = selectedTabId;
				prevIndicatorId = selectedIndicatorId;
				selectedTabId = v.getId();
				selectedIndicatorId = R.id.tab1_instruation;
			}
			updateTabs();
			break;
		case R.id.tab2:
			if(selectedTabId != R.id.tab2){
				getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.detailContainer, DoctorScheduleFragment.newInstance(expertId, hospDeptId, shiftType, doctorDetail, orderRule))
					.commit();
				prevTabId = selectedTabId;
				prevIndicatorId = selectedIndicatorId;
				selectedTabId = v.getId();
				selectedIndicatorId = R.id.tab2_instruation;
			}
			updateTabs();
			break;
		default:
			break;
		}
	}
}
