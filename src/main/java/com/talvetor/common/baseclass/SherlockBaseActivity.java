package com.talvetor.common.baseclass;

import android.view.MenuItem;

import com.actionbarsherlock.a.a_2;
import com.actionbarsherlock.b.h;

/** Base activity whose subclasses take option-item selections as a(h). */
public class SherlockBaseActivity extends BaseActionBarActivity {

	public a_2 getActionBarHelper() {
		return getBaseActionBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return a(new h(item));
	}

	/** onOptionsItemSelected */
	public boolean a(h item) {
		return false;
	}
}
