/*
 * List view that sits inside a PullToRefreshWeiyiListView and keeps a reference to that wrapper.
 * As an EmptyViewMethodAccessor it sends setEmptyView calls to the wrapper, and
 * setEmptyViewInternal reaches ListView's own setEmptyView, so the wrapper controls the empty
 * view.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListAdapter;

import com.talvetor.palmHospital.view.PagedItemListView;

public class WeiyiPagedListView extends PagedItemListView implements
        com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor {

    private boolean adapterSet = false;

    final PullToRefreshWeiyiListView pullView;

    public WeiyiPagedListView(
                           PullToRefreshWeiyiListView pullView,
                                Context context,
                                  AttributeSet attrs) {
        super(context, attrs);
        this.pullView = pullView;

        init();
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        if (!this.adapterSet)
            this.adapterSet = true;
        super.setAdapter(listAdapter);
    }

    @Override
    public void setEmptyView(View view) {
       // Routing through the wrapper means an empty view set here never reaches the superclass
       // directly. setEmptyViewInternal is this class's only path to super.setEmptyView.
       pullView.setEmptyView(view);
    }

    @Override
    public void setEmptyViewInternal(View view) {
        super.setEmptyView(view);
    }
}
