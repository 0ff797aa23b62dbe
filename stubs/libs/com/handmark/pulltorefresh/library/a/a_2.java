package com.handmark.pulltorefresh.library.a;

import android.view.View;

/** Stand-in for Android-PullToRefresh's EmptyViewMethodAccessor: a list whose setEmptyView goes to its pull-to-refresh host. */
public interface a_2 {

	void setEmptyView(View emptyView);

	void setEmptyViewInternal(View emptyView);
}
