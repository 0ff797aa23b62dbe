/*
 * Loads the hospital's department groups with a progress indicator and shows them in a
 * PinnedHeaderExpListView with every group expanded. A tapped department opens its doctor list.
 * The type extra read in onCreate picks the title and is handed on to the doctor list unchanged.
 * The adapter exists only after the load succeeds, and child clicks read it.
 */
package com.talvetor.palmHospital.department;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.BaseCallbackTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.doctors.DoctListActivity2;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.GeneralDepartment;

import java.util.List;

import roboguice.inject.InjectView;

/**
 * The hospital's departments in their groups, all open. A department opens its doctor list with
 * this list's type: 1 appointment, 2 same-day registration, 0 (no type given) browsing doctors.
 */
public class DeptListActivity extends BaseActivity implements View.OnClickListener,
		DataCallback<List<GeneralDepartment>>, ExpandableListView.OnChildClickListener {

	@InjectView(R.id.dept_list)
	PinnedHeaderExpListView listView;
	@Inject
	ServerApi mStub;
	@Inject
	Application application;
	/**
	 * Set once in onCreate and read again at every child click.
	 */
	int type;
	DepartmentAdapter adapter;

	public static Intent createIntent(Activity activity, int type) {
		Intent intent = new Intent(activity, DeptListActivity.class);
		intent.putExtra("type", type);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.department_activity_dept_list);
		type = getIntent().getIntExtra("type", 0);
		ActionBarHelper.setupTitle(this, getActionBar(), type == 1 ? "预约挂号" : type == 2 ? "当日挂号" : "找医生");
		// Android shows the empty view while the list has no adapter or an empty one, so an empty
		// result or a failed load leaves only the empty view.
		listView.setEmptyView(findViewById(android.R.id.empty));
		listView.setOnChildClickListener(this);
		new BaseCallbackTask<List<GeneralDepartment>>(this) {
			@Override
			public List<GeneralDepartment> call() throws Exception {
				// The hospital id comes from the application, cast to PalmHospitalApplication; the
				// result goes to this activity's onSuccess or onFailure.
				return mStub.getDepartments(((PalmHospitalApplication) application).getHospitalId());
			}
		}.setCallback(this).setShowProgress(true).execute();
	}

	@Override
	public void onSuccess(List<GeneralDepartment> result) {
		// A new adapter is built for each result rather than refilling the old one.
		adapter = new DepartmentAdapter(this, result);
		listView.setAdapter(adapter);
		// Every group is expanded so all departments are visible at once; for example, three
		// groups give expandGroup(0), expandGroup(1) and expandGroup(2).
		for (int i = 0; i < result.size(); i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.show(this, ExceptionMessageUtil.getExceptionMessage(e));
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Department department = adapter.getChild(groupPosition, childPosition);
		// The schedule badge and the mark (doctor pages open on their schedule) are for booking;
		// browsing doctors (type 0) clears the mark an earlier booking list left.
		startActivity(DoctListActivity2.createIntentWithMark(this, department, type, type != 0,
				type != 0 ? "DoctListActivity2.mark" : null));
		// Returning true marks the click as handled.
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_home_btn) {
			finish();
		}
	}
}
