package com.talvetor.common.baseclass;

import com.actionbarsherlock.a.a_2;

/** Base activity whose subclasses call the action bar their header. */
public class SimpleBaseActivity extends BaseActionBarActivity {

	public a_2 getHeaderView() {
		return getBaseActionBar();
	}
}
