/*
 * Finishes the guide activity when clicked, without starting the home screen as the enter listener
 * does.
 */
package com.talvetor.palmHospital.home;

import android.view.View;

class GuideCloseListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideCloseListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
