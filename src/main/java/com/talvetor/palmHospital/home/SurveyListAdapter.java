/*
 * Shows each survey's title in a single-line built-in row layout.
 */
package com.talvetor.palmHospital.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.server.entity.SurveyListEntity;

import java.util.List;

/**
 * 调查列表适配器: one row per survey, showing its title.
 */
class SurveyListAdapter extends BaseListAdapter<SurveyListEntity> {

    SurveyListAdapter(List<SurveyListEntity> surveys, DiaoChaActivity activity) {
        super(activity, surveys);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root view of simple_list_item_1 is a TextView, which is what allows the cast on
            // the next line.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(items.get(position).getTitle());
        return convertView;
    }
}
