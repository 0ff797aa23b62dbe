/*
 * Shows one department's doctor list in a single DoctorListFragment, with the department name as
 * the bar title. The department, order type and flag travel as intent extras, but the mark travels
 * only in a static field that initFragment reads. On a fresh start the fragment is built from
 * these values. After recreation it is found by its tag and keeps the arguments it was first
 * given.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.Department;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.doctors_activity_doct_list)
public class DoctListActivity2 extends BaseActivity implements
		View.OnClickListener {

	@InjectExtra("department")
	private Department department;

	@InjectExtra("orderType")
	private int orderType;

	@InjectExtra("isShowFlag")
	boolean showFlag = true;

	DoctorListFragment doctListFragment;
	/**
	 * Static: set by createIntentWithMark for the launch it builds; createIntent alone clears it.
	 */
	private static String mark;

	public static Intent createIntent(Activity activity, Department department,
			int orderType, boolean showFlag) {
		logStep("createIntent");
		// Clearing the mark first means a plain createIntent call never carries over a mark left
		// by an earlier createIntentWithMark launch.
		mark = null;
		Intent intent = new Intent(activity, DoctListActivity2.class);
		intent.putExtra("department", department);
		intent.putExtra("orderType", orderType);
		intent.putExtra("isShowFlag", showFlag);
		return intent;
	}

	public static Intent createIntentWithMark(Activity activity,
			Department department, int orderType, boolean showFlag, String smark) {
		Intent intent = createIntent(activity, department, orderType, showFlag);
		// The mark is set after createIntent because createIntent resets it to null. It stays set
		// until the next createIntent call and is read when onCreate builds the fragment.
		mark = smark;
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logStep("onCreate");
		initActionBar();
		initFragment(savedInstanceState);
		Log.e(this.getClass().getSimpleName(), this.getClass().getCanonicalName());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		logStep("onSaveInstanceState");
	}

	protected void initFragment(Bundle savedInstanceState) {
		logStep("initFragment");
		if (savedInstanceState == null) {
			doctListFragment = (DoctorListFragment) DoctorListFragment
					.newInstance(department, orderType, showFlag,mark);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.doct_list_container, doctListFragment, "doctlistFragment").commit();
		} else {
			doctListFragment = (DoctorListFragment) getSupportFragmentManager().findFragmentByTag("doctlistFragment");
		}
	}

	private void initActionBar() {
		logStep("initActionbar");
		String title= department.getName();
		// A null department name becomes an empty title rather than being passed to the helper.
		title=(title==null?"":title);
		ActionBarHelper.setupTitle(this, getActionBar(), title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		default:
			break;
		}
	}

	private static void logStep(String msg) {
		Log.i(DoctListActivity2.class.getSimpleName(), msg);
	}
}
