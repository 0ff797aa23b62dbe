/*
 * Receives a loaded survey result and shows its entries in the activity's list in reverse order,
 * by building a fresh adapter and installing it on the list view.
 */
package com.talvetor.palmHospital.home;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.entity.SurveyListEntity;

import java.util.LinkedList;

class DiaoChaSurveyCallback implements DataCallback<SurveyEntity> {

    final DiaoChaActivity activity;

    DiaoChaSurveyCallback(DiaoChaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SurveyEntity surveyEntity) {
        LinkedList<SurveyListEntity> linkedList = new LinkedList<SurveyListEntity>();
        for (SurveyListEntity subSurveyEntity : surveyEntity.getSurveyList()) {
            // addFirst reverses the server order, so entries A, B, C are shown as C, B, A.
            linkedList.addFirst(subSurveyEntity);
        }
        // The new adapter is also stored on the activity, since the item click listener reads
        // entries from that field.
        activity.listAdapter = new SurveyListAdapter(linkedList, activity);
        activity.listView.setAdapter(activity.listAdapter);
    }

    @Override
    public void onFailure(Exception e) {
    }
}
