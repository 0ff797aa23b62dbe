package com.talvetor.common.baseclass;

import com.actionbarsherlock.a.a_2;

import roboguice.activity.RoboFragmentActivity;

/**
 * A RoboGuice activity (@Inject, @ContentView, @InjectView, @InjectExtra) on support-v4 whose
 * action bar is handed out in the form ActionBarHelper takes.
 */
public class BaseActionBarActivity extends RoboFragmentActivity {

	public a_2 getBaseActionBar() {
		return new a_2(getActionBar());
	}
}
