package com.handmark.pulltorefresh.library.internal;

import android.view.View;

/** Stand-in for Android-PullToRefresh's EmptyViewMethodAccessor: a list whose setEmptyView goes to its pull-to-refresh host. */
public interface EmptyViewMethodAccessor {

	void setEmptyView(View emptyView);

	void setEmptyViewInternal(View emptyView);
}
