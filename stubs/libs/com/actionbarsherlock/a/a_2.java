package com.actionbarsherlock.a;

import android.app.ActionBar;
import android.view.View;
import android.widget.ProgressBar;

/** Stand-in for ActionBarSherlock's ActionBar: the members the app calls, on the platform ActionBar. */
public class a_2 {
	private final ActionBar actionBar;

	public a_2(ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	/** setDisplayShowTitleEnabled */
	public void a(boolean enabled) {
		actionBar.setDisplayShowTitleEnabled(enabled);
	}

	/** setCustomView */
	public void a(View view) {
		actionBar.setCustomView(view);
	}

	/** getCustomView */
	public View a() {
		return actionBar.getCustomView();
	}

	/** setIcon */
	public void a(int resId) {
		actionBar.setIcon(resId);
	}

	/** setDisplayShowHomeEnabled */
	public void b(boolean enabled) {
		actionBar.setDisplayShowHomeEnabled(enabled);
	}

	/** setDisplayShowCustomEnabled */
	public void c(boolean enabled) {
		actionBar.setDisplayShowCustomEnabled(enabled);
	}

	/** setDisplayHomeAsUpEnabled */
	public void d(boolean enabled) {
		actionBar.setDisplayHomeAsUpEnabled(enabled);
	}

	/** Shows an indeterminate progress wheel as the bar's custom view. */
	public void showProgress() {
		a(new ProgressBar(actionBar.getThemedContext()));
		c(true);
	}
}
