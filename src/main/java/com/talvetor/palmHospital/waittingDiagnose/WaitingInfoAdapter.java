/*
 * Renders one queue-status row per ReportItem, reusing row views the usual Android way. getView
 * inflates a row only when no recycled view is offered, looks up its TextViews once through
 * bindViews and keeps them in a ViewHolder stored as the view's tag. It then copies the item's
 * fields into both a personal and an expert set of views. bindViews also picks which of the two
 * row layouts is visible from the inherited from string, so that choice is made once per inflated
 * row, not on every bind.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.ReportItem;

import java.util.List;

public class WaitingInfoAdapter extends BaseListAdapter<ReportItem> {

    /**
     * Passes the row list and the operation string straight to BaseListAdapter; items, inflater
     * and from used below are inherited, not declared in this class.
     */
    public WaitingInfoAdapter(Activity activity, List<ReportItem> data, String operation) {
        super(activity, data, operation);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        ReportItem item = items.get(position);

        // A null convertView means the list has no row to reuse, so a new one is inflated and its
        // views are cached; otherwise the holder saved in the tag is reused and no findViewById
        // call runs.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.waiting_info_item, null);
            bindViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves the row's views untouched, so a recycled row keeps the text it showed
        // for its previous position.
        if (null != item) {
            holder.nameText.setText(item.getName());
            // The current queue number gets the 号 suffix, so a value of 12 is shown as 12号; the
            // expert view below formats it the same way.
            holder.currentSeqText.setText(new StringBuilder().append(item.getCurrentSeq())
                    .append("号").toString());
            holder.mySeqText.setText(item.getMySeq());
            holder.predictTimeText.setText(item.getPredictTime());

            holder.waitingNumText.setText(item.getWaitingNum());
            holder.waitingRoomAddrText.setText(item.getWaitingRoomAddr());
            holder.deptText.setText(item.getDeptName());
            holder.doctNameText.setText(item.getDoctorName());

            // Both view sets are filled on every bind, whichever one bindViews made visible, so
            // the hidden layout still receives the same doctor, department, address and counts.
            holder.expertDoctorNameText.setText(item.getDoctorName());
            holder.expertDeptnameText.setText(item.getDeptName());
            holder.waittingClinicLocationText.setText(item.getWaitingRoomAddr());
            holder.expertCurrentSeqText.setText(new StringBuilder().append(item.getCurrentSeq())
                    .append("号").toString());
            holder.expertWaitingNumText.setText(item.getWaitingNum());

        }

        return convertView;
    }


    private void bindViews(View view, ViewHolder holder) {
        holder.nameText = (TextView) view.findViewById(R.id.name);
        holder.currentSeqText = (TextView) view.findViewById(R.id.currentSeqTxt);
        holder.mySeqText = (TextView) view.findViewById(R.id.mySeqTxt);
        holder.predictTimeText = (TextView) view.findViewById(R.id.predictTimeTxt);
        holder.waitingNumText = (TextView) view.findViewById(R.id.waitingNumTxt);
        holder.waitingRoomAddrText = (TextView) view.findViewById(R.id.waitingRoomAddrTxt);
        holder.deptText = (TextView) view.findViewById(R.id.dept);
        holder.doctNameText = (TextView) view.findViewById(R.id.doct_name);
        holder.expertDoctorNameText = (TextView) view
                .findViewById(R.id.expert_doctor_name);
        holder.expertDeptnameText = (TextView) view
                .findViewById(R.id.expert_deptname);
        holder.waittingClinicLocationText = (TextView) view
                .findViewById(R.id.waitting_clinic_location);
        holder.expertCurrentSeqText = (TextView) view
                .findViewById(R.id.expert_currentSeqTxt);
        holder.expertWaitingNumText = (TextView) view
                .findViewById(R.id.expert_waitingNumTxt);
        // If from matches none of the three strings tested below, neither layout's visibility is
        // changed and both stay as the layout file defines them.
        LinearLayout meClinicLayout = (LinearLayout) view.findViewById(R.id.ll_clinic);
        LinearLayout expertClinicLayout = (LinearLayout) view
                .findViewById(R.id.expert_ll_clinic);
        // Show the layout that matches the screen this list belongs to
        if ("WaitingClinicActivity.me".equals(from)) {
            meClinicLayout.setVisibility(View.VISIBLE);
            expertClinicLayout.setVisibility(View.GONE);
        } else if ("WaitingClinicActivity.expert".equals(from)
                || "WaitingClinicActivity.common".equals(from)) {
            meClinicLayout.setVisibility(View.GONE);
            expertClinicLayout.setVisibility(View.VISIBLE);
            if ("WaitingClinicActivity.common".equals(from)) {
                holder.expertDoctorNameText.setVisibility(View.GONE);
                holder.expertDeptnameText
                        .setTextColor(Color.BLACK);
                // getTextSize returns pixels, so setting it back with COMPLEX_UNIT_PX gives the
                // department text exactly the size of the now hidden doctor-name view.
                holder.expertDeptnameText
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.expertDoctorNameText.getTextSize());
            }
        }
    }
}
