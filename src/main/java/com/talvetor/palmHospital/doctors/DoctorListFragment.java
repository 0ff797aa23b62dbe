/*
 * Fragment that pages through a department's doctors with DoctorListLoader, shows them through
 * DoctorListAdapter and opens the doctor home screen on a tap. Its department, order type, flag
 * and mark come from the bundle made by newInstance and are read back in onCreateView. The loader
 * reads these fields directly, along with mStub. The loader fills the total count label through
 * showTotal, and the label is hidden when the loader reports an exception.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.baseclass.BaseListFragment;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.DoctorBriefEntity;

import java.util.List;

public class DoctorListFragment extends BaseListFragment<DoctorBriefEntity> {

	TextView countView;
	protected int orderType;
	protected Department department;
	protected boolean showFlag;
	@Inject
	protected ServerApi mStub;
	String mark;

	public static Fragment newInstance(Department dept, int orderType, boolean showFlag,String smark) {
		Fragment fg = new DoctorListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("department", dept);
		bundle.putInt("orderType", orderType);
		bundle.putBoolean("showFlag", showFlag);
		bundle.putString("DoctListActivity2.mark", smark);
		fg.setArguments(bundle);
		return fg;
	}

	public void logDebug(String message) {
		Log.e("XXX", message);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		logDebug("onAttach");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logDebug("onCreateView");

		department = (Department) getArguments().getSerializable("department");
		orderType = getArguments().getInt("orderType");
		showFlag = getArguments().getBoolean("showFlag");
		mark = getArguments().getString("DoctListActivity2.mark");
		
		LayoutInflater lf = LayoutInflater.from(getActivity());
		View view = lf.inflate(R.layout.doctors_palm_guahao_quick_result,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		logDebug("onViewCreated");
		initCountView();
	}

	private void initCountView() {
		countView = (TextView) getView()
				.findViewById(R.id.textCount);
	}

	@Override
	protected void setupListView(Activity ctxt, ListView listView) {
		super.setupListView(ctxt, listView);
		listView.setDivider(null);
		listView.setCacheColorHint(0);
		listView.setSelector(getResources().getDrawable(
				R.drawable.common_transparent_bg_selector));
	}

	@Override
	public Loader<List<DoctorBriefEntity>> onCreateLoader(int id, Bundle args) {
		return new DoctorListLoader(this, getActivity(), dataList);
	}

	@Override
	public void onLoadFinished(Loader<List<DoctorBriefEntity>> loader,
			List<DoctorBriefEntity> data) {
		super.onLoadFinished(loader, data);
		if (getLoaderException(loader) != null) {
			countView.setVisibility(View.GONE);
		}
	}

	protected void showTotal(int total) {
		// The update is posted with runOnUiThread because the loader calls this from loadDoctors,
		// so the label is set on the UI thread whichever thread that runs on.
		getActivity().runOnUiThread(new TotalCountUpdater(this, total));
	}

	@Override
	public BaseListAdapter<DoctorBriefEntity> createAdapter(
			List<DoctorBriefEntity> dataList) {
		// orderType doubles as the adapter mode. A value of 1 makes the flag follow booking
		// counts, and 0 or 2 make it follow today counts.
		if (department != null) {
			return new DoctorListAdapter(getActivity(), dataList, department,
					showFlag, orderType);
		} else {
			return new DoctorListAdapter(getActivity(), dataList, orderType);
		}
	}

	/**
	 * 获取医生详情，跳转到医生首页
	 */
	@Override
	public void handleItemClick(ListView l, View v, int position, long id) {
		super.handleItemClick(l, v, position, id);
		// Positions at or beyond the list size are ignored, so get never goes out of range.
		if (dataList.size() <= position) {
			return;
		}
		DoctorBriefEntity item = dataList.get(position);
		// With no department an empty Department is used, so the intent carries whatever id a new
		// Department holds.
		Department dept = department == null ? new Department() : department;
		openDoctorHome(item, dept);
	}

	protected void openDoctorHome(DoctorBriefEntity item, Department dept) {
		// orderType=0为获取全部，1为预约，2为当日, 在进入详情页时改为预约or当日
		int shiftType = toApiOrderType(orderType);
		startActivity(DoctorHomeActivity2.createIntent(getActivity(),
				item.getExpertId(), dept.getId(), shiftType,mark));
	}

	/**
	 * Maps the list order type to the shift type DoctorHomeActivity2 expects: 2 becomes 1, 1
	 * becomes 0, and any other value, 0 included, becomes 3. That activity gives shiftType 1 the
	 * same-day label and every other value the booking label.
	 */
	private int toApiOrderType(int listOrderType) {
		int res;
		switch (listOrderType) {
		case 2:
			res = 1;
			break;
		case 1:
			res = 0;
			break;
		default:
			res = 3;
			break;
		}
		return res;
	}

	@Override
	protected String getEmptyText() {
		return getString(R.string.no_doctors);
	}
}
