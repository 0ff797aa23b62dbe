/*
 * List adapter for a doctor's shift table. Each row shows the clinic date, weekday and time slot,
 * the clinic type with its fee, and a state badge whose text and colours follow the shift status.
 * Rows reuse a ShiftItemHolder stored as the view's tag.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.util.FormatUtil;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.ShiftTable;

import java.util.List;

public class ShiftTableAdapter extends BaseListAdapter<ShiftTable> {

	 Activity activity; 
	 int mode;

	public ShiftTableAdapter(Activity ctxt, List<ShiftTable> list, int mode) {
		super(ctxt, list);
		activity=ctxt;
		this.mode=mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShiftTable shiftTable = dataList.get(position);
		ShiftItemHolder h;
		if (convertView == null) {
			h = new ShiftItemHolder(this);
			convertView = inflater.inflate(R.layout.itme_shifttable, null);
			h.clinicTimeView = (TextView) convertView.findViewById(R.id.clinicTime);
			h.clinicTypeView = (TextView) convertView.findViewById(R.id.clinicType);
			h.stateView = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(h);
		} else {
			h = (ShiftItemHolder) convertView.getTag();
		}
		// A space separates date and weekday, but the weekday and time slot are joined with no
		// separator.
		h.clinicTimeView.setText(FormatUtil.formatDate(shiftTable.getClinicDate()) + " "+FormatUtil.getWeekday(shiftTable.getClinicDate())+""+shiftTable.getTimeSlot() );
		// The fee is divided by 100.0 and appended to an empty string; for example, 1500 becomes
		// "15.0". That text fills the second slot of the shift_type format.
		String str = activity.getResources().getString(R.string.shift_type, shiftTable.getClinicType(), (shiftTable.getFee() / 100.0) + "");
		h.clinicTypeView.setText(str);
		// The state colour and level and the time colour are reset before the status branch
		// because rows are reused; only AVAILABLE overrides the level and the time colour.
		int color = context.getResources().getColor(R.color.white);
		h.stateView.setTextColor(color);
		h.stateView.getBackground().setLevel(2);
		h.clinicTimeView.setTextColor(context.getResources().getColor(R.color.text_color_gray_deep));
		// INAVAILABLE and any status that matches none of these, null included, show the same
		// text.
		if(shiftTable.getStatus() == ShiftTable.Status.OVER){
			h.stateView.setText("截止");
		} else if(shiftTable.getStatus() == ShiftTable.Status.CANCELED){
			h.stateView.setText("停诊");
		} else if(shiftTable.getStatus() == ShiftTable.Status.STOPPED){
			h.stateView.setText("停止");
		} else if(shiftTable.getStatus() == ShiftTable.Status.AVAILABLE){
			h.stateView.setText("预约");
			h.stateView.getBackground().setLevel(1);
			h.clinicTimeView.setTextColor(context.getResources().getColor(R.color.action_bar_bg));
		} else if(shiftTable.getStatus() == ShiftTable.Status.FULL){
			h.stateView.setText("已满");
		} else if(shiftTable.getStatus() == ShiftTable.Status.INAVAILABLE){
			h.stateView.setText("不可预约");
		} else {
			h.stateView.setText("不可预约");
		}
		return convertView;
	}

}
