package com.actionbarsherlock.b;

import android.view.MenuItem;
import android.view.View;

/** Stand-in for ActionBarSherlock's MenuItem, on the platform MenuItem. */
public class h {
	private final MenuItem item;

	public h(MenuItem item) {
		this.item = item;
	}

	/** setActionView(layout) */
	public h a(int resId) {
		item.setActionView(resId);
		return this;
	}

	/** setActionView(view) */
	public h a(View view) {
		item.setActionView(view);
		return this;
	}

	/** getItemId */
	public int b() {
		return item.getItemId();
	}
}
