/*
 * Draws a copy of the top group's header over the list after the list itself, and lets that copy
 * take the touches that land on it. onScroll rebuilds the copy from the adapter, dispatchDraw
 * paints it last, and dispatchTouchEvent routes taps to it.
 */
package com.talvetor.palmHospital.department;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list that keeps the header of the group it is scrolled into pinned at its top. A
 * tap on the pinned header expands or collapses that group (GroupToggleListener).
 */
public class PinnedHeaderExpListView extends ExpandableListView implements AbsListView.OnScrollListener {

	private View header;

	public PinnedHeaderExpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		ExpandableListAdapter adapter = getExpandableListAdapter();
		// No adapter or no visible rows gives -1. Otherwise the flat position of the top row is
		// mapped to its group, so a child row at the top yields its parent group.
		int group = adapter == null || visibleItemCount == 0 ? -1
				: getPackedPositionGroup(getExpandableListPosition(firstVisibleItem));
		if (group < 0) {
			header = null;
			return;
		}
		// The old header is passed as the convert view so the adapter can reuse it instead of
		// inflating a new one.
		header = adapter.getGroupView(group, isGroupExpanded(group), header, this);
		header.setOnClickListener(new GroupToggleListener(this, group));
		// The header is never added as a child and gets no layout pass of its own, so it is
		// measured here to the list's full width with unbounded height and laid out at the top.
		header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (header != null) {
			drawChild(canvas, header, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch above the header's bottom edge is swallowed, so the rows under it can be
		// neither tapped nor scrolled from there; only ACTION_UP clicks the header.
		if (header != null && ev.getY() < header.getHeight()) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				header.performClick();
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
