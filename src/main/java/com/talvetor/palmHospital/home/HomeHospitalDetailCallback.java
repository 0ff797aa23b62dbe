/*
 * Stores a loaded hospital detail on the application object, which the cast requires to be a
 * PalmHospitalApplication; a failed load leaves any stored detail unchanged.
 */
package com.talvetor.palmHospital.home;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.entity.HospitalDetailEntity;

class HomeHospitalDetailCallback implements DataCallback<HospitalDetailEntity> {

    final HomeActivity activity;

    HomeHospitalDetailCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HospitalDetailEntity detail) {
        ((PalmHospitalApplication) activity.mApplication).setHospitalDetail(detail);
        return;
    }

    @Override
    public void onFailure(Exception ex) {
    }

}
