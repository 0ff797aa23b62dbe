package com.handmark.pulltorefresh.library;

import android.view.View;

/** Stand-in for Android-PullToRefresh's OnRefreshListener2: told when the view is pulled down (a) or up (b) and let go. */
public interface f<V extends View> {

	void a(PullToRefreshBase<V> refreshView);

	void b(PullToRefreshBase<V> refreshView);
}
