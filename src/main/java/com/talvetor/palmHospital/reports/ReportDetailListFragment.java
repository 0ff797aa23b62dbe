/*
 * Shows one report's detail in one of two modes chosen by mark. An empty string means checkup
 * mode: the description, diagnosis and doctor text appear in a scroll view. Any other value, null
 * included, shows a list of ReportDetailEntity through ReportDetailAdapter. One newInstance
 * overload sets each mode's data directly. onSaveInstanceState saves the mark and only the active
 * mode's data. onCreateView restores the mark and onViewCreated restores the data, so a recreated
 * fragment shows the same mode.
 */
package com.talvetor.palmHospital.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.CheckupReportDetailEntity;
import com.talvetor.server.entity.ReportDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailListFragment extends roboguice.fragment.RoboListFragment implements
		AdapterView.OnItemClickListener {

	private String mark;
	private ScrollView scrollView;
	private LinearLayout  listContainer;
	private ArrayList<ReportDetailEntity> reportList;
	private CheckupReportDetailEntity checkupDetail;
	private TextView describeText;
    private TextView diagnosisText;
    private TextView doctorText;
	private ReportDetailAdapter detailAdapter;

	/**
	 * The list must really be an ArrayList, or the cast throws ClassCastException. The caller's
	 * list object is stored itself.
	 */
	public static ReportDetailListFragment newInstance(
			List<ReportDetailEntity> reportDetaillist,String mark) {
		ReportDetailListFragment reportListFragment = new ReportDetailListFragment();
		reportListFragment.reportList = (ArrayList<ReportDetailEntity>) reportDetaillist;
		reportListFragment.mark=mark;
		return reportListFragment;
	}
	
	public static ReportDetailListFragment newInstance(
			CheckupReportDetailEntity checkupReportDetailEntity,String mark) {
		ReportDetailListFragment reportListFragment = new ReportDetailListFragment();
		reportListFragment.checkupDetail =checkupReportDetailEntity;
		reportListFragment.mark=mark;
		return reportListFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Fields set by newInstance are gone after recreation, so the mark is read back here
		// before it decides visibility.
		if (savedInstanceState != null) {
			mark = savedInstanceState.getString("ReportDetailListFragment.mark");
		}
		View view = inflater.inflate(R.layout.reports_detail_list, null);
		describeText =  (TextView) view.findViewById(R.id.describe_text);
		diagnosisText =(TextView)  view.findViewById(R.id.diagnosis_text);
		doctorText =(TextView) view.findViewById(R.id.report_doctor);
		scrollView = (ScrollView) view.findViewById(R.id.scrollview_ll);
		listContainer = (LinearLayout) view.findViewById(R.id.listview_ll);
		// A null mark falls to list mode, as does any text other than the empty string.
		if("".equals(mark)){
			scrollView.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);
		}else{
			scrollView.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (savedInstanceState != null) {
			
			// Tests the saved mark, not the field. Both hold the same value, since onCreateView
			// restored the field from this key.
			if("".equals(savedInstanceState.get("ReportDetailListFragment.mark"))){
				checkupDetail = (CheckupReportDetailEntity) savedInstanceState
						.get("ReportDetailListFragment.checkup");
			}else{
				reportList = (ArrayList<ReportDetailEntity>) savedInstanceState
						.get("ReportDetailListFragment.report");
			}
		}
		// Checkup mode needs checkupDetail non-null, set by the entity overload of newInstance or
		// restored above.
		if("".equals(mark)){
			describeText.setText(checkupDetail.description);
			diagnosisText.setText(checkupDetail.diagnosis);
			// The doctor's name fills the report_doctor format string.
			doctorText.setText(getActivity().getResources().getString(R.string.report_doctor, checkupDetail.doctorName));
		}else{
		// List mode passes reportList to the adapter as it is, even if it is null.
		detailAdapter = new ReportDetailAdapter(getActivity(),
				reportList);
		setListAdapter(detailAdapter);
		}

	}

	/**
	 * Left empty, and this fragment does not register itself as the list's item listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A String is Serializable, and onCreateView reads it back with getString under this key.
		outState.putSerializable("ReportDetailListFragment.mark", mark);
		// Only the active mode's data is saved, matching what onViewCreated reads for the same
		// mark.
		if("".equals(mark)){
			outState.putSerializable("ReportDetailListFragment.checkup", checkupDetail);
		}else{
		outState.putSerializable("ReportDetailListFragment.report",
				reportList);
		}
	}
}
