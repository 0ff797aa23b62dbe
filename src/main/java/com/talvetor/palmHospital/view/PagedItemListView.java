/*
 * The page count advances only through onLoadSucceeded. After every request the owner must call
 * onLoadSucceeded or onLoadFailed; otherwise the loading flag stays set and no further page is
 * ever asked for.
 */
package com.talvetor.palmHospital.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;

/**
 * A list loaded page by page. currentPage counts the pages loaded (0 = none yet); when the list is
 * scrolled to its end after the first page and more pages remain, the listener is asked for
 * currentPage + 1 and a "loading" footer shows until onLoadSucceeded or onLoadFailed.
 */
public class PagedItemListView extends ListView implements AbsListView.OnScrollListener {
	private LoadMoreListener loadMoreListener;
	private TextView footer;
	private int currentPage = 0;
	/**
	 * Stays 1 until the owner sets it. A value of 0 or 1 stops all requests after the first page.
	 */
	private int totalPageNumber = 1;
	/**
	 * Blocks repeat requests while one is outstanding, since onScroll fires many times during a
	 * single scroll.
	 */
	private boolean loading = false;

	public PagedItemListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/** Adds the footer (before any adapter, so the adapter gets wrapped) and watches scrolling; runs once. */
	public void init() {
		if (footer != null) {
			return;
		}
		footer = new TextView(getContext());
		footer.setText(R.string.task_loading);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		footer.setVisibility(GONE);
		// Not selectable, so taps on the loading footer produce no item click.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setTotalPageNumber(int totalPageNumber) {
		this.totalPageNumber = totalPageNumber;
	}

	public void onLoadSucceeded() {
		currentPage++;
		loading = false;
		footer.setVisibility(GONE);
	}

	public void onLoadFailed() {
		loading = false;
		footer.setVisibility(GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// currentPage > 0 keeps this from firing on the first layout of an empty list, where 0 + 0
		// >= 0 holds. For example, with currentPage 1 and 3 pages in total, reaching the end asks
		// for page 2.
		if (!loading && loadMoreListener != null && currentPage > 0 && currentPage < totalPageNumber
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			footer.setVisibility(VISIBLE);
			loadMoreListener.loadMore(currentPage + 1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
