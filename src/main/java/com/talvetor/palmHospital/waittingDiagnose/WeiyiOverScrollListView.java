package com.talvetor.palmHospital.waittingDiagnose;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

/**
 * Over-scroll variant for API 9 and up, where overScrollBy exists.
 */
@TargetApi(9)
final class WeiyiOverScrollListView extends WeiyiPagedListView {
    final PullToRefreshWeiyiListView pullView2;

    public WeiyiOverScrollListView(PullToRefreshWeiyiListView pullView2,
            Context context, AttributeSet attrs) {
        super(pullView2, context, attrs);
        this.pullView2 = pullView2;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
            int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
            int maxOverScrollY, boolean isTouchEvent) {
        // The default over-scroll runs first and its result is returned unchanged. The vertical
        // delta and scroll position are then passed to OverscrollHelper.overScrollBy together with the host view.
        boolean overScrolled = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                isTouchEvent);
        com.handmark.pulltorefresh.library.OverscrollHelper.overScrollBy(this.pullView2, deltaY, scrollY, isTouchEvent);
        return overScrolled;
    }
}
