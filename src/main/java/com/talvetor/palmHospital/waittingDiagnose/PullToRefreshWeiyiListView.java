/*
 * Overrides the library's createRefreshableView so the pull-to-refresh wrapper holds one of this
 * package's list views, chosen by SDK level. The wrapper passes itself to that list as the first
 * constructor argument.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The waiting list's pull-to-refresh view. Its list, android.R.id.list, is a WeiyiOverScrollListView
 * from API 9 on, a WeiyiPagedListView before.
 */
public class PullToRefreshWeiyiListView extends com.handmark.pulltorefresh.library.PullToRefreshListView {

    public PullToRefreshWeiyiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = Build.VERSION.SDK_INT >= 9
                ? new WeiyiOverScrollListView(this, context, attrs)
                : new WeiyiPagedListView(this, context, attrs);
        // Set on whichever list is built, so either one answers to the same id.
        listView.setId(android.R.id.list);
        return listView;
    }
}
