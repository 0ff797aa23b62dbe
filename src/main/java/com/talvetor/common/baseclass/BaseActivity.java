package com.talvetor.common.baseclass;

import com.actionbarsherlock.a.a_2;

/** The screens' base activity; its callers know the action bar under several names. */
public class BaseActivity extends BaseActionBarActivity {

	public a_2 getAppActionBar() {
		return getBaseActionBar();
	}

	public a_2 getSupportActionBar() {
		return getBaseActionBar();
	}

	public a_2 getActionBarHelper() {
		return getBaseActionBar();
	}

	public a_2 getTitleBar() {
		return getBaseActionBar();
	}

	public a_2 getActionBarView() {
		return getBaseActionBar();
	}
}
