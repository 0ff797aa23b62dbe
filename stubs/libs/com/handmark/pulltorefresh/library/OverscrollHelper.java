package com.handmark.pulltorefresh.library;

/** Stand-in for Android-PullToRefresh's OverscrollHelper, called from a list's overScrollBy. */
public final class OverscrollHelper {

	private OverscrollHelper() {
	}

	/** A fling (not a touch) that over-scrolls the list past an edge bounces that edge's label. */
	public static void overScrollBy(PullToRefreshBase<?> view, int deltaY, int scrollY, boolean isTouchEvent) {
		if (!isTouchEvent && deltaY != 0) {
			view.bounce(deltaY < 0 ? PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH : PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		}
	}
}
