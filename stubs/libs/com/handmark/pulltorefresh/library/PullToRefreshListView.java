package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/** Stand-in for Android-PullToRefresh's PullToRefreshListView: pull to refresh around a ListView that a subclass makes. */
public abstract class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
	private AbsListView.OnScrollListener scrollListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView.setOnScrollListener(this);
	}

	/** The list's scroll events go on to this listener (set after the list's own: none at once). */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/** Sets the list's empty view, past a list that hands its own setEmptyView on to this view. */
	public void setEmptyView(View view) {
		if (refreshableView instanceof EmptyViewMethodAccessor) {
			((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(view);
		} else {
			refreshableView.setEmptyView(view);
		}
	}

	@Override
	protected boolean isReadyForPull(Mode edge) {
		ListView list = refreshableView;
		int children = list.getChildCount();
		if (children == 0) {
			return true;
		}
		if (edge == Mode.PULL_DOWN_TO_REFRESH) {
			return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(children - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
