/*
 * Hosts the main tabbed screen. A radio-button footer swaps fragments into a container, while the
 * action bar shows either the single hospital's name or a tappable sub-hospital title. On creation
 * it starts a version check; when sub-hospitals are stored, it picks the current one and loads its
 * details in the background. The application object is shared state: several methods read and
 * write the hospital id, name and sub-hospital list there. Back presses use exitPending and a
 * timer so that a second press while the flag is set closes the screen.
 */
package com.talvetor.palmHospital.home;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.HospitalPreferences;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.me.PersonalCenterActivity2;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.SubHospitalEntity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    @Inject
    ServerApi mStub;
    @Inject
    Application mApplication;
    /**
     * Receives the results of the HospitalDetailLoadTask runs started from loadHospital and
     * switchHospital.
     */
    DataCallback<HospitalDetailEntity> hospitalCallback = new HomeHospitalDetailCallback(this);
    /**
     * Set by the first back press; while it is true, the next back press finishes the activity.
     */
    Boolean exitPending = false;
    Boolean exitScheduled = false;
    Timer exitTimer = new Timer();
    /**
     * A single task instance, scheduled on exitTimer 2000 ms after a first back press;
     * java.util.Timer accepts a given TimerTask only once.
     */
    TimerTask exitTask = new HomeResetFlagTask(this);
    private RadioGroup footBar;
    private RadioButton homeButton, adviceButton, meButton;
    /**
     * Index of the footer child to keep checked; onClick passes it to selectTab.
     */
    private int currentTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupHospitalView();
        initTabs();
        VersionCheckTask versionCheckTask = new VersionCheckTask(this, this);
        versionCheckTask.execute();
        // The tabs are first built from stored state. loadHospital then picks a sub-hospital and
        // rebuilds them once the current hospital is known.
        if (HospitalPreferences.hasSubHospital(this)) {
            loadHospital();
        }
    }

    private void initViews() {
        setContentView(R.layout.home_activity_old);
        footBar = (RadioGroup) findViewById(R.id.footbar);
        homeButton = (RadioButton) findViewById(R.id.btnHome);
        adviceButton = (RadioButton) findViewById(R.id.btnAdvice);
        adviceButton.setVisibility(View.GONE);
        meButton = (RadioButton) findViewById(R.id.btnMe);
    }

    private void setupHospitalView() {
        // Without sub-hospitals, the title comes from the stored hospital detail. That detail must
        // already be on the application object, as HospitalDetailTask sets it before opening this
        // screen.
        if (!HospitalPreferences.hasSubHospital(this)) {
            ActionBarHelper.setupActionBar(this, getActionBar(),
                    null, ((PalmHospitalApplication) mApplication).getHospitalDetail().getHospitalName(), "",
                    null);
        } else {
            ActionBarHelper.setupTitleWithSubImage(this, getActionBar(),
                    ((PalmHospitalApplication) mApplication).getHospitalName(), true);
        }
        ActionBarHelper.setRefreshLoading(null, false);
    }

    /**
     * Replaces whatever is in the container with a fresh HomeFragment and re-attaches the footer
     * listeners. It runs again after hospital selection so the home content is rebuilt.
     */
    final void initTabs() {
        showFragment(HomeFragment.newInstance());

        homeButton.setOnClickListener(this);
        adviceButton.setOnClickListener(this);
        meButton.setOnClickListener(this);
    }

    private void loadHospital() {
        // The first launch with sub-hospitals takes the first entry of the list; later launches
        // reuse the stored hospital id.
        if (HospitalPreferences.isFirstSelectSubhosp(this)) {
            switchHospital();
        } else {
            // Resolves the stored id to a name before logging the event and starting a cancellable
            // detail load with a progress dialog; if nothing matches, it falls back to the first
            // sub-hospital.
            selectHospital(((PalmHospitalApplication) mApplication).getHospitalId());
            mStub.logEvent(((PalmHospitalApplication) mApplication).getHospitalId());
            new HospitalDetailLoadTask(this, this,
                    hospitalCallback).setShowProgress(true).setCancelable(true).execute();
            initTabs();
        }
    }

    private void switchHospital() {
        ArrayList<SubHospitalEntity> subHospitals = ((PalmHospitalApplication) mApplication).getSubHospitals();
        // Requires at least one sub-hospital, since get(0) throws IndexOutOfBoundsException on an
        // empty list.
        String hospitalId = subHospitals.get(0).getHospitalId();
        String hospitalName = subHospitals.get(0).getHospitalName();
        selectHospital(hospitalId);
        initTabs();
        ((PalmHospitalApplication) mApplication).setHospitalId(hospitalId);
        ((PalmHospitalApplication) mApplication).setHospitalName(hospitalName);
        TextView title = (TextView) findViewById(R.id.actionbar_title_txt);
        if (title != null) {
            title.setText(hospitalName);
        }
        // Clears the first-selection flag so later launches take the stored-id branch of
        // loadHospital.
        HospitalPreferences.setFirstSelectSubhosp(this, false);
        mStub.logEvent(hospitalId);
        new HospitalDetailLoadTask(this, this, hospitalCallback)
                .execute();
    }

    /**
     * Looks for the entity whose getId equals the given id and copies its name to the application
     * object. If none matches, it stores getHospitalId and getHospitalName of entry 0 instead.
     */
    private void selectHospital(String hospitalId) {
        ArrayList<SubHospitalEntity> subHospitals = ((PalmHospitalApplication) mApplication).getSubHospitals();
        for (SubHospitalEntity entity : subHospitals) {
            if (entity.getId().equals(hospitalId)) {
                ((PalmHospitalApplication) mApplication).setHospitalName(entity.getName());
                return;
            }
        }
        ((PalmHospitalApplication) mApplication).setHospitalId(subHospitals.get(0).getHospitalId());
        ((PalmHospitalApplication) mApplication).setHospitalName(subHospitals.get(0).getHospitalName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnHome) {
            currentTab = 0;
            selectTab(currentTab);
            showFragment(HomeFragment.newInstance());
        } else if (id == R.id.btnAdvice) {
            // The advice button is hidden in initViews. If it is reached, it re-checks the current
            // tab and shows a tip instead of switching.
            selectTab(currentTab);
            ToastUtils.show(this, R.string.home_tip);
        } else if (id == R.id.btnMe) {
            // The personal center and login open as separate activities, so the footer returns to
            // index 0 right away.
            currentTab = 0;
            selectTab(currentTab);
            // The server API's isOnline decides the target: the personal center when online,
            // otherwise the login screen.
            if (mStub.isOnline()) {
                gotoPersonalCenter();
            } else {
                gotoLogin();
            }
        } else if (id == R.id.actionbar_title_sub_image
                || id == R.id.actionbar_title_txt
                || id == R.id.actionbar_title_layout) {
            // Title taps open the chooser only when sub-hospitals exist; with a single hospital
            // they do nothing.
            if (HospitalPreferences.hasSubHospital(this)) {
                showHospitalDialog(((PalmHospitalApplication) mApplication).getHospitalId());
            }
        }
    }

    /**
     * Casts the footer child at this index, so the footer's child order defines the tab indexes.
     */
    private void selectTab(int currentTab) {
        ((RadioButton) footBar.getChildAt(currentTab)).setChecked(true);
    }

    private void showFragment(Fragment f) {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        // replace removes any fragment already in the container, so repeated calls do not stack
        // fragments.
        ft.replace(R.id.fragment_container, f);
        ft.commit();
    }

    private void gotoLogin() {
        startActivity(LoginActivity.createIntent(this));
    }

    private void gotoPersonalCenter() {
        Intent intent = new Intent(getBaseContext(), PersonalCenterActivity2.class);
        startActivity(intent);
    }

    private void showHospitalDialog(String hospitalId) {
        ArrayList<SubHospitalEntity> subHospitals = ((PalmHospitalApplication) mApplication).getSubHospitals();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.pls_select_hospital));
        // Back cannot dismiss the dialog; it closes when an item is chosen, which is handed to
        // HospitalSelectListener along with the same list.
        builder.setCancelable(false);
        HomeHospitalAdapter adapter = new HomeHospitalAdapter(this, this, subHospitals, hospitalId);
        builder.setAdapter(adapter, new HospitalSelectListener(this,
                subHospitals));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onSearchRequested() {
        // Opens the system search UI with an empty app-data bundle and reports the request as
        // handled.
        startSearch(null, false, new Bundle(), false);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first press arms the flag, shows the hint toast and schedules the reset task 2000
            // ms later. A second press while the flag is set finishes the screen.
            if (!exitPending) {
                exitPending = true;
                Toast.makeText(this, getString(R.string.another_time_to_exit), Toast.LENGTH_SHORT).show();
                if (!exitScheduled) {
                    exitTimer.schedule(exitTask, 2000);
                }
            } else {
                finish();
            }
            // The back key is always consumed here, so the default back handling never runs for
            // it.
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so a pending reset task does not run after the activity is gone.
        exitTimer.cancel();
        super.onDestroy();
    }

}
