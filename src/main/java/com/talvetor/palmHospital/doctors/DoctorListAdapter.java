/*
 * List adapter for doctor rows. Each row shows the doctor's name, titles, intro, avatar, hospital
 * and department, plus a schedule flag whose background level and text depend on whether the
 * doctor has slots in the chosen mode. Row views are inflated once, looked up into a
 * DoctorItemHolder stored as the view's tag, and reused.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.util.AvatarTransforms;
import com.talvetor.common.util.ViewUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.DoctorBriefEntity;

import java.util.List;

public class DoctorListAdapter extends BaseListAdapter<DoctorBriefEntity> {

	protected com.a.a.f imageLoader;
	protected com.a.a.d displayOptions;
	private Department department;
	
	int mode=1; // 1:预约；2:今日
	boolean showSchedule = true;
	
	public DoctorListAdapter(Activity ctxt, List<DoctorBriefEntity> dataList, Department dept) {
		super(ctxt, dataList);
		department = dept;
		imageLoader = com.a.a.f.a(ctxt.getApplicationContext());
		displayOptions = AvatarTransforms.getSmallAvatarTransform(ctxt);
	}
	/**
	 * Used when there is no department. The department stays null and showSchedule keeps its
	 * default of true.
	 */
	public DoctorListAdapter(Activity ctxt, List<DoctorBriefEntity> dataList, int mode) {
		this(ctxt, dataList, null);
		this.mode = mode;
	}
	public DoctorListAdapter(Activity ctxt, List<DoctorBriefEntity> dataList, Department dept, boolean showSchedule, int mode) {
		this(ctxt, dataList, dept);
		this.showSchedule = showSchedule;
		this.mode = mode;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		DoctorBriefEntity item = dataList.get(pos);

		DoctorItemHolder h;
		if (v == null) {
			h = new DoctorItemHolder(this);
			v = inflater.inflate(R.layout.doctors_guahao_doctor_item, null);
			bindViews(v, h);
			v.setTag(h);
		} else {
			h = (DoctorItemHolder) v.getTag();
		}
		h.name.setText(item.getName());
		h.academicTitle.setText(item.getAcademicTitle());
		h.techTitle.setText(item.getTechTitle());
		h.intro.setText(item.getIntro());
		h.academicTitle.setText(item.getAcademicTitle());
		imageLoader.a(item.getPhotoUrl(), h.avatar, displayOptions);
		
		// showSchedule only hides or shows the flag; its text and background level are still set
		// for every row.
		if(showSchedule){
			ViewUtils.setGone(h.scheduleFlag,false);
		} else {
			ViewUtils.setGone(h.scheduleFlag,true);
		}
		// Level 1 with the doct_schedulr_you text marks a doctor with slots, and level 2 with
		// doct_schedulr_wu marks one without. The drawable level lets one background switch its
		// look.
		if(isBooked(item)){
			h.scheduleFlag.getBackground().setLevel(1);
			h.scheduleFlag.setText(R.string.doct_schedulr_you);
		}
		else{
			h.scheduleFlag.getBackground().setLevel(2);
			h.scheduleFlag.setText(R.string.doct_schedulr_wu);
		}
		
		h.hospital.setText(item.getHospitalName());
		h.dept.setText(item.getDeptName());

		return v;
	}
	
	/**
	 * Mode 1 counts booking slots through getOrderCount, and any other mode counts same-day slots
	 * through getTodayCount. Any non-zero count means slots exist; for example, mode 2 with a
	 * today count of 3 returns true.
	 */
	private boolean isBooked(DoctorBriefEntity item) {
		if(mode == 1){
			if (item.getOrderCount() == 0) {
				return false;
			} else {
				return true;
			}
		} else {
			item.getTodayCount();
			if (item.getTodayCount() == 0) {
				return false;
			} else {
				return true;
			}
		}
	}

	private void bindViews(View v, DoctorItemHolder h) {
		h.name = (TextView) v.findViewById(R.id.doct_list_item_name);
		h.techTitle = (TextView) v.findViewById(R.id.doct_list_item_tech_title);
		h.academicTitle = (TextView) v.findViewById(R.id.doct_list_item_academic_title);
		h.intro = (TextView) v.findViewById(R.id.doct_list_item_intro);
		h.avatar = (ImageView) v.findViewById(R.id.doct_list_item_avatar);
		h.scheduleFlag = (TextView) v.findViewById(R.id.flagSchedule);
		h.hospital = (TextView) v.findViewById(R.id.doct_list_item_hospital);
		h.dept = (TextView) v.findViewById(R.id.doct_list_item_dept);
	}
}
