/*
 * Runs the self-diagnosis steps in one ListView whose contents are replaced at every step. load
 * picks the server call from the class of the chosen item, inside a BaseCallbackTask that reports
 * to this activity. onSuccess stores the result in items and rebuilds the string adapter in the
 * same order. onItemClick uses that same index to find the item to load next.
 */
package com.talvetor.palmHospital.intelligentDiagnose;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.BaseCallbackTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DiagnoseEntity;
import com.talvetor.server.entity.OrganEntity;
import com.talvetor.server.entity.SymptomEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Self diagnosis in one list: the body parts; a part's symptoms; a symptom's diagnosis. Tapping
 * the diagnosis selects it and submits it, and the list shows the diagnosis the server returns.
 */
@ContentView(R.layout.activity_organ_choose)
public class OrganChooseActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, DataCallback<Object> {

	@InjectView(R.id.organ_list)
	ListView listView;
	@Inject
	ServerApi mStub;
	@Inject
	Application application;
	/** What the rows show: OrganEntity, SymptomEntity or DiagnoseEntity items. */
	List<?> items = new ArrayList<Object>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarHelper.setupTitle(this, getActionBar(), "智能分诊");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// A null choice matches none of the instanceof checks, so the first screen lists the
		// organs.
		load(null);
	}

	/** Loads what follows the chosen item: the organs for null, else its symptoms or diagnosis. */
	private void load(final Object chosen) {
		// The hospital id is read here, on the calling thread, and is captured final for use
		// inside call().
		final String hospitalId = ((PalmHospitalApplication) application).getHospitalId();
		new BaseCallbackTask<Object>(this) {
			@Override
			public Object call() throws Exception {
				// A chosen item is checked in order as organ, then symptom, then diagnosis;
				// anything else, including null, reloads the organs.
				if (chosen instanceof OrganEntity)
					return mStub.getSymptoms((OrganEntity) chosen);
				if (chosen instanceof SymptomEntity)
					return mStub.submitSymptomDiagnose((SymptomEntity) chosen, hospitalId);
				if (chosen instanceof DiagnoseEntity)
					return mStub.submitDiagnose((DiagnoseEntity) chosen, hospitalId);
				return mStub.getOrgans();
			}
		}.setCallback(this).setShowProgress(true).execute();
	}

	@Override
	public void onSuccess(Object result) {
		// A result that is not a List, such as a single DiagnoseEntity from submitDiagnose, is
		// wrapped so that it shows as one row.
		items = result instanceof List ? (List<?>) result : Collections.singletonList(result);
		adapter.clear();
		// Rows are added in the same order as items, so row position n is items.get(n) when it is
		// tapped.
		for (Object item : items) {
			// Any item that is neither an organ nor a symptom is treated as a DiagnoseEntity. The
			// suffix is added only when its isSelect is true.
			if (item instanceof OrganEntity)
				adapter.add(((OrganEntity) item).getName());
			else if (item instanceof SymptomEntity)
				adapter.add(((SymptomEntity) item).name);
			else
				adapter.add(((DiagnoseEntity) item).name + (((DiagnoseEntity) item).isSelect ? "（已选择）" : ""));
		}
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.show(this, ExceptionMessageUtil.getExceptionMessage(e));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = items.get(position);
		// The diagnosis is marked selected before it is submitted, so load passes it with isSelect
		// set.
		if (item instanceof DiagnoseEntity) {
			((DiagnoseEntity) item).isSelect = true;
		}
		load(item);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_home_btn) {
			finish();
		}
	}
}
