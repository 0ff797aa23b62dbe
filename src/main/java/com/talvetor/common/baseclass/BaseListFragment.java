/*
 * Ties a PagedItemListView to a support loader with id 0. onViewCreated builds the adapter over
 * dataList and starts the loader, loadMore restarts it for each further page, and onLoadFinished
 * copies the result into dataList and tells the list whether the load worked. The subclass
 * supplies onCreateLoader, the adapter, the empty text and, optionally, item clicks. Each load
 * returns the whole list so far, so dataList is replaced rather than appended to.
 */
package com.talvetor.common.baseclass;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palmHospital.view.LoadMoreListener;
import com.talvetor.palmHospital.view.PagedItemListView;

import java.util.ArrayList;
import java.util.List;

import roboguice.fragment.RoboFragment;

/**
 * A paged list: the subclass's view holds a PagedItemListView as android.R.id.list (and may hold a
 * TextView android.R.id.empty). Page 1 loads through the subclass's loader when the view is made;
 * scrolling to the end restarts the loader for the next page. The loader's result replaces
 * dataList.
 */
public abstract class BaseListFragment<E> extends RoboFragment implements LoaderManager.LoaderCallbacks<List<E>>,
		LoadMoreListener {
	/**
	 * The adapter keeps this very list, so it is only ever cleared and refilled, never reassigned.
	 */
	protected List<E> dataList = new ArrayList<E>();
	private PagedItemListView pagingView;
	private BaseListAdapter<E> adapter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pagingView = (PagedItemListView) view.findViewById(android.R.id.list);
		setupListView(getActivity(), pagingView);
		TextView emptyView = (TextView) view.findViewById(android.R.id.empty);
		if (emptyView != null) {
			emptyView.setText(getEmptyText());
			pagingView.setEmptyView(emptyView);
		}
		adapter = createAdapter(dataList);
		pagingView.setAdapter(adapter);
		// initLoader reuses a loader that already exists under id 0, so a rebuilt view gets that
		// loader's last result instead of a new first page.
		getLoaderManager().initLoader(0, null, this);
	}

	protected void setupListView(Activity activity, final ListView listView) {
		pagingView.setLoadMoreListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				handleItemClick(listView, view, position, id);
			}
		});
	}

	@Override
	public void loadMore(int page) {
		// The page number is not used here; restartLoader asks the subclass's onCreateLoader for a
		// new loader, which decides what to fetch.
		getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public void onLoadFinished(Loader<List<E>> loader, List<E> data) {
		// A failed load leaves dataList as it was, and the list view is told the load failed.
		if (getLoaderException(loader) == null) {
			dataList.clear();
			dataList.addAll(data);
			pagingView.onLoadSucceeded();
		} else {
			pagingView.onLoadFailed();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderReset(Loader<List<E>> loader) {
	}

	/** The exception that stopped the loader's last load, or null. */
	protected Exception getLoaderException(Loader<List<E>> loader) {
		// Loaders that are not BaseAsyncLoaders always count as successful.
		return loader instanceof BaseAsyncLoader ? ((BaseAsyncLoader<?>) loader).exception : null;
	}

	public PagedItemListView getPagingView() {
		return pagingView;
	}

	public abstract BaseListAdapter<E> createAdapter(List<E> dataList);

	public void handleItemClick(ListView l, View v, int position, long id) {
	}

	protected abstract String getEmptyText();
}
