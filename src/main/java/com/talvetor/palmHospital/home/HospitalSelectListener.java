/*
 * Handles a pick in the sub-hospital dialog. A hospital with no id only shows a toast. Otherwise
 * the tabs are rebuilt, the id and name are stored on the application object, the action bar title
 * is updated, the first-selection flag is cleared, the choice is logged through mStub, and a
 * detail load starts with the activity's hospital callback.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;
import android.widget.TextView;

import com.talvetor.common.util.HospitalPreferences;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.entity.SubHospitalEntity;

import java.util.ArrayList;

class HospitalSelectListener implements DialogInterface.OnClickListener {
    /**
     * Raw list whose entries are cast to SubHospitalEntity; it must match the order of the
     * dialog's items, since which is used as the index.
     */
    private final ArrayList hospitals;

    HospitalSelectListener(HomeActivity activity, ArrayList hospitals) {
        this.activity = activity;
        this.hospitals = hospitals;
    }

    final HomeActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String subHospId = ((SubHospitalEntity) hospitals.get(which)).getId();
        String subHospName = ((SubHospitalEntity) hospitals.get(which)).getName();
        if (subHospId == null || "".equals(subHospId)) {
            ToastUtils.show(activity, "选择的医院无效");
        } else {
            activity.initTabs();
            ((PalmHospitalApplication) activity.mApplication).setSubHospitalId(subHospId);
            ((PalmHospitalApplication) activity.mApplication).setSubHospitalName(subHospName);
            // 主页名称页面更新
            TextView textView = (TextView) activity.findViewById(R.id.actionbar_title_txt);
            // The title view may be absent, so it is updated only when found.
            if (textView != null) {
                textView.setText(subHospName);
            }
            HospitalPreferences.setFirstSelectSubhosp(activity, false);
            activity.mStub.logEvent(subHospId);
            HospitalDetailLoadTask hospitalDetailLoadTask = new HospitalDetailLoadTask(activity, activity, activity.hospitalCallback);
            hospitalDetailLoadTask.execute();
        }
    }

}
