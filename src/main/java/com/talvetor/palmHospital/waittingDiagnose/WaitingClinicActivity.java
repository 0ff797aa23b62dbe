/*
 * Hosts the waiting-clinic screen. onCreate inflates the layout, sets the action bar title from a
 * string resource, then puts a WaitingClinicFragment into the list container. The action bar home
 * button closes the activity.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.huarunwugang.R;

public class WaitingClinicActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Builds the explicit intent callers use to start this activity.
     */
    public static Intent createIntent(Activity activity){
        return new IntentBuilder(activity, WaitingClinicActivity.class)
                .getIntent();
    }

    private void initContentView() {
        setContentView(R.layout.activity_waitting_clinic_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initActionBar();
        initFragment(savedInstanceState);
    }

    private void initActionBar() {
        String name = this.getString(R.string.waitting_actionbar_title);
        ActionBarHelper.setupTitle(this, getActionBar(), name);
    }

    private void initFragment(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the existing fragment; replacing it here would swap in a fresh one and lose the
        // restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.waittingcilnic_list_container, WaitingClinicFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }

    }
}
