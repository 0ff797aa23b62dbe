/*
 * Builds the schedule tab from its arguments and, once its view exists, loads the shifts with
 * ShiftTableTask. On success it shows them under the combined doctor and department rules. The
 * fragment is both the task's callback and the list's click listener. A click on an available
 * shift picks the order type from shiftType and then routes to the login, the order form or the
 * real-name step.
 */
package com.talvetor.palmHospital.doctors;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.guahao.OrderForGuahaoActivity;
import com.talvetor.palmHospital.realname.YuYue2RealName;
import com.talvetor.palmHospital.task.ShiftTableTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.OrderRule;
import com.talvetor.server.entity.ShiftTable;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

/**
 * The doctor page's schedule tab: the order rules above the doctor's shifts (shiftType 1 today's,
 * otherwise those ahead). An available shift opens the order form, through the real-name step
 * first when the user's real name is not attested; a signed-out user gets the login instead.
 */
public class DoctorScheduleFragment extends Fragment implements
		DataCallback<List<ShiftTable>>, AdapterView.OnItemClickListener {

	String expertId;
	String hospDeptId;
	int shiftType;
	DoctorDetailEntity doctorDetail;
	/** Shared with the doctor page, whose department rule may arrive after this tab is built. */
	OrderRule orderRule;
	/**
	 * Created empty so the adapter has a list to count before the load returns; onSuccess refills
	 * this same list.
	 */
	List<ShiftTable> shifts = new ArrayList<ShiftTable>();
	ShiftTableAdapter adapter;
	TextView ruleView;

	public static Fragment newInstance(String expertId, String hospDeptId, int shiftType,
			DoctorDetailEntity doctorDetail, OrderRule orderRule) {
		Fragment fg = new DoctorScheduleFragment();
		Bundle bundle = new Bundle();
		bundle.putString("expertId", expertId);
		bundle.putString("hospDeptId", hospDeptId);
		bundle.putInt("shiftType", shiftType);
		bundle.putSerializable("doctorDetail", doctorDetail);
		bundle.putSerializable("orderRule", orderRule);
		fg.setArguments(bundle);
		return fg;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments are read here, before onViewCreated uses them to build the adapter and start
		// the task. A missing shiftType reads as 0, which counts as shifts ahead.
		expertId = getArguments().getString("expertId");
		hospDeptId = getArguments().getString("hospDeptId");
		shiftType = getArguments().getInt("shiftType");
		doctorDetail = (DoctorDetailEntity) getArguments().getSerializable("doctorDetail");
		orderRule = (OrderRule) getArguments().getSerializable("orderRule");
		return inflater.inflate(R.layout.doctors_fragment_schedule, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ruleView = (TextView) view.findViewById(R.id.schedule_rule);
		ListView listView = (ListView) view.findViewById(android.R.id.list);
		adapter = new ShiftTableAdapter(getActivity(), shifts, shiftType);
		listView.setAdapter(adapter);
		listView.setEmptyView(view.findViewById(android.R.id.empty));
		listView.setOnItemClickListener(this);
		// The load starts on every view creation, so coming back to the tab after its view was
		// destroyed fetches the shifts again.
		new ShiftTableTask(getActivity(), hospDeptId, expertId, shiftType, this).execute();
	}

	@Override
	public void onSuccess(List<ShiftTable> result) {
		// The list is refilled in place rather than replaced, so the field keeps the list object
		// that was handed to ShiftTableAdapter.
		shifts.clear();
		shifts.addAll(result);
		adapter.notifyDataSetChanged();
		// The rules are joined with a newline and then trimmed. Doctor rule A and department rule
		// B give A, a newline, then B. With only A, the trailing newline is trimmed away. With
		// neither, the rule view is blank.
		String rule = "";
		if (orderRule.getDoctorRule() != null)
			rule += orderRule.getDoctorRule() + "\n";
		if (orderRule.getDepartmentRule() != null)
			rule += orderRule.getDepartmentRule();
		ruleView.setText(rule.trim());
	}

	@Override
	public void onFailure(Exception e) {
		// The toast uses the activity held by the adapter.
		ToastUtils.show(adapter.activity, ExceptionMessageUtil.getExceptionMessage(e));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes shifts directly, as the list has no header rows.
		ShiftTable shift = shifts.get(position);
		// Any status but AVAILABLE ignores the click, with no message.
		if (shift.getStatus() != ShiftTable.Status.AVAILABLE) {
			return;
		}
		// Back to the list's order type: shiftType 1 (today) is a registration (2), any other an
		// appointment (1).
		int orderType = shiftType == 1 ? 2 : 1;
		PalmHospitalApplication app = (PalmHospitalApplication) getActivity().getApplication();
		// Orders are the signed-in user's: signed out, the login comes first, as on the home grid.
		if (!RoboGuice.getInjector(getActivity()).getInstance(ServerApi.class).isOnline()) {
			startActivity(LoginActivity.createIntent(getActivity()));
		} else if (app.getCurrentUser().getRealNameStatus() == 1) {
			startActivity(OrderForGuahaoActivity.createIntent(getActivity(), shift, doctorDetail, orderType, hospDeptId));
		} else {
			startActivity(YuYue2RealName.createOrderIntent(getActivity(), shift, doctorDetail, orderType, hospDeptId));
		}
	}
}
