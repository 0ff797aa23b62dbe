package com.actionbarsherlock.b;

import android.view.MenuInflater;

/** Stand-in for ActionBarSherlock's MenuInflater, on the platform MenuInflater. */
public class g {
	final MenuInflater inflater;

	public g(MenuInflater inflater) {
		this.inflater = inflater;
	}

	/** inflate */
	public void a(int menuRes, f menu) {
		inflater.inflate(menuRes, menu.menu);
	}
}
