/*
 * Shows a list screen whose content comes from a SurveyTask started in onCreate. The task reports
 * to a DiaoChaSurveyCallback, item taps go to a DiaoChaItemClickListener, and the action bar home
 * button closes the screen.
 */
package com.talvetor.palmHospital.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talvetor.common.baseclass.BaseActionBarActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.task.SurveyTask;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 调查Activity
 */
@ContentView(R.layout.diaocha_list)
public class DiaoChaActivity extends BaseActionBarActivity implements View.OnClickListener {
    @InjectView(R.id.list)
    ListView listView;
    SurveyListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList();
        setupActionBar();
    }

    private void setupActionBar() {
        ActionBarHelper.setupTitle(this, getActionBar(), "");
    }

    private void initList() {
        // The task runs asynchronously, so the list is filled later through the callback. The item
        // listener is attached at once, whether or not data has arrived.
        new SurveyTask(this, new DiaoChaSurveyCallback(this)).execute();
        listView.setOnItemClickListener(new DiaoChaItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // Only the action bar home button is handled; any other clicked view is ignored.
        if (view.getId() == R.id.actionbar_home_btn) {
            finish();
        }
    }
}
