package com.actionbarsherlock.b;

import android.view.Menu;
import android.view.MenuItem;

/** Stand-in for ActionBarSherlock's Menu, on the platform Menu. */
public class f {
	final Menu menu;

	public f(Menu menu) {
		this.menu = menu;
	}

	/** findItem; null when the menu has no such item. */
	public h a(int id) {
		MenuItem item = menu.findItem(id);
		return item == null ? null : new h(item);
	}
}
