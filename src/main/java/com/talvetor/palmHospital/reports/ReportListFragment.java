/*
 * List of a patient's reports, fed by newInstance and saved across recreation in the instance
 * state. onViewCreated builds a ReportListAdapter and makes this fragment the item listener. A
 * click starts a task for the chosen ReportEntity. An empty-string mark selects
 * CheckupReportDetailLoader and any other mark ReportDetailInfoLoader, and both loaders read mark
 * and mStub from this fragment.
 */
package com.talvetor.palmHospital.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.inject.Inject;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ReportEntity;

import java.util.ArrayList;
import java.util.List;

public class ReportListFragment extends roboguice.fragment.RoboListFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Package-private so ReportDetailInfoLoader can forward it. It is not saved in
	 * onSaveInstanceState.
	 */
	String mark;
	private ReportListAdapter adapter;
	private ArrayList<ReportEntity> reportList;

	/**
	 * Package-private so both loaders can call the server through it.
	 */
	@Inject
	ServerApi mStub;

	public static ReportListFragment newInstance(
			List<ReportEntity> reportList,String mark) {
		ReportListFragment reportListFragment = new ReportListFragment();
		// The list must be an ArrayList, or the cast throws ClassCastException.
		reportListFragment.reportList = (ArrayList<ReportEntity>) reportList;
		reportListFragment.mark=mark;
		return reportListFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.reports_list, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// After recreation the saved list replaces the one newInstance set, which no longer
		// exists.
		if (savedInstanceState != null) {
			reportList = (ArrayList<ReportEntity>) savedInstanceState
					.get("ReportListFragment");
		}
		adapter = new ReportListAdapter(getActivity(), reportList);
		setListAdapter(adapter);
		getListView().setOnItemClickListener(this);

	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the key read back in onViewCreated. A null list is saved as null.
		outState.putSerializable("ReportListFragment", reportList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String reportName = ((ReportEntity) parent.getItemAtPosition(position)).name;
		// The empty string picks the checkup loader, and any other value, null included, picks the
		// report detail loader.
		if("".equals(mark)){
			new CheckupReportDetailLoader(this, getActivity(),(ReportEntity) parent
					.getItemAtPosition(position)).execute();
		}else{
		new ReportDetailInfoLoader(this, getActivity(),(ReportEntity) parent
				.getItemAtPosition(position)).execute();
		}
	}
}
