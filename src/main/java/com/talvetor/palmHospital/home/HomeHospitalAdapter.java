/*
 * List rows for the sub-hospital picker: each row shows the hospital name, grayed with a note when
 * its id is missing or empty, and a mark on any row whose id equals the selected code given at
 * construction.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.SubHospitalEntity;

import java.util.List;

class HomeHospitalAdapter extends BaseListAdapter<SubHospitalEntity> {

    final HomeActivity activity;
    /**
     * Id of the chosen sub-hospital; a null value marks no row.
     */
    String selectedCode;

    public HomeHospitalAdapter(HomeActivity activity, Activity context, List<SubHospitalEntity> subHospitalEntities, String subhospId) {
        super(context, subHospitalEntities);
        this.activity = activity;
        selectedCode = subhospId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HospitalViewHolder hospitalViewHolder;
        // Inflates and caches the child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            hospitalViewHolder = new HospitalViewHolder(this);
            convertView = inflater.inflate(R.layout.hospital_list_item, null);
            hospitalViewHolder.titleView = (TextView) convertView.findViewById(R.id.text1);
            hospitalViewHolder.markView = (ImageView) convertView.findViewById(R.id.hospital_mark);
            convertView.setTag(hospitalViewHolder);
        } else {
            hospitalViewHolder = (HospitalViewHolder) convertView.getTag();
        }
        // Sub-hospitals without an id are still under construction
        if (items.get(position).getId() == null || "".equals(items.get(position).getId())) {
            // Both branches set the color, since a recycled row may still carry the other state's
            // color.
            hospitalViewHolder.titleView.setTextColor(Color.GRAY);
            hospitalViewHolder.titleView.setText(items.get(position).getName() + "(正在建设中)");
        } else {
            hospitalViewHolder.titleView.setTextColor(Color.BLACK);
            hospitalViewHolder.titleView.setText(items.get(position).getName());
        }
        if (selectedCode != null && selectedCode.equals(items.get(position).getId())) {
            // Visibility is set both ways for the same reason: a recycled row that was marked must
            // not keep its mark.
            hospitalViewHolder.markView.setVisibility(View.VISIBLE);
        } else {
            hospitalViewHolder.markView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
