package com.talvetor.common.baseclass;

import roboguice.activity.RoboFragmentActivity;

/**
 * A RoboGuice activity (@Inject, @ContentView, @InjectView, @InjectExtra) on support-v4 with the
 * platform action bar, which ActionBarHelper sets up.
 */
public class BaseActionBarActivity extends RoboFragmentActivity {
}
