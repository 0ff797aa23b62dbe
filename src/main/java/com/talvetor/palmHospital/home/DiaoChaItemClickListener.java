/*
 * Opens the tapped survey in the web screen: the item at the clicked position comes from the
 * activity's list adapter, and its URL and title build the intent that the activity starts.
 */
package com.talvetor.palmHospital.home;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.common.baseclass.WebActivity;
import com.talvetor.server.entity.SurveyListEntity;

class DiaoChaItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final DiaoChaActivity activity;

    DiaoChaItemClickListener(DiaoChaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Needs listAdapter to be set already, which the survey callback does on success.
        activity.startActivity(WebActivity.createIntent(activity, ((SurveyListEntity)activity.listAdapter.getItem(position)).getUrl(), ((SurveyListEntity)activity.listAdapter.getItem(position)).getTitle()));
    }
}
