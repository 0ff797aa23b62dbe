/*
 * Leaves the guide for the home screen: it starts HomeActivity, then finishes the guide so the
 * guide is no longer on the back stack.
 */
package com.talvetor.palmHospital.home;

import android.content.Intent;
import android.view.View;

class GuideEnterListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideEnterListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
