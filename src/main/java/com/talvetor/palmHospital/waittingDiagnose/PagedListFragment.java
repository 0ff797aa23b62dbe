package com.talvetor.palmHospital.waittingDiagnose;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.baseclass.PageListener;
import com.talvetor.common.util.ViewUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.task.ResultCallback;
import com.talvetor.palmHospital.view.LoadMoreListener;
import com.talvetor.palmHospital.view.PagedItemListView;
import com.talvetor.server.entity.PageEntity;
import com.talvetor.server.entity.ReportItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list fragment for the waiting lists. It supports three list types: "me", which is loaded by
 * card number and never paged, and "common" and "expert", which are paged. Subclasses supply the
 * adapter and the two load calls.
 */
public abstract class PagedListFragment<E> extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements LoaderManager.LoaderCallbacks<List<E>>, ResultCallback<PageEntity<ReportItem>>, LoadMoreListener {

	/** Empty view text view. */
	protected TextView emptyView;

	/** Loading view. */
	protected RelativeLayout loadingView;

	/** List view. */
	protected PagedItemListView listView;

	/** Content visibility flag. */
	protected boolean contentShown;

	/** Internal items collection. */
	protected List<E> items = new ArrayList<E>();

	/** Flag to indicate more are being fetched */
	protected boolean appending = false;

	protected SharedPreferences preferences;

	/**
	 * Last page requested for each paged type. loadMore increments the counter before fetching, so
	 * page 1 is the first page.
	 */
	protected int commonPage = 1;

	protected int expertPage = 1;

	private PageListener pageListener;

	/**
	 * Result callbacks set loaded before calling onDataLoaded, so the result is shown instead of
	 * the loading view. While requesting is true, refresh and loadMore do nothing.
	 */
	protected boolean loaded = false;
	protected boolean requesting = false;
	
	/**
	 * Current list type. It is compared by string value against the three
	 * "WaitingClinicActivity.*" keys.
	 */
	protected String waitingType = "WaitingClinicActivity.me";
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Items that survived the view being recreated are shown at once, without animation.
		if (!items.isEmpty())
			setContentShown(true, false);
	}

	@Override
	public void onDestroyView() {
		// Drop view references once the view is gone. Resetting contentShown makes the next
		// setContentShown call apply visibility again.
		contentShown = false;
		emptyView = null;
		loadingView = null;
		listView = null;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView = (PagedItemListView) view.findViewById(android.R.id.list);
		listView.setLoadMoreListener(this);
		listView.setOnItemClickListener(new PagedItemClickListener(this));
		// Hidden until content arrives.
		hideView(listView);

		loadingView = (RelativeLayout) view.findViewById(R.id.paged_loading);

		emptyView = (TextView) view.findViewById(android.R.id.empty);

		// Must run after listView is looked up, because the adapter is set on it.
		fillAdapter(getActivity(), getListView());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(getActivity()).inflate(R.layout.paged_item_list, container, false);
	}

	/**
	 * Create an adapter for the current items and set it on the given list.
	 * 
	 * @param activity
	 * @param listView
	 */
	protected void fillAdapter(Activity activity, ListView listView) {
		BaseListAdapter<E> adapter = createAdapter(items);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Refresh the list items.
	 */
	public void refresh() {
		// Resets the pager to a single page and reloads page 1 of the current type. Ignored while
		// a request is in flight.
		if (!requesting) {
			appending = false;
			listView.setTotalPageNumber(1);
			listView.setCurrentPage(0);
			if ("WaitingClinicActivity.me".equals(waitingType)) {
				// The "me" list uses the card number saved in preferences, or an empty string if
				// none was saved.
				loadByCardNum(preferences.getString("WaitingClinicActivity.cardNum", ""));
			} else if ("WaitingClinicActivity.common".equals(waitingType)) {
				loadData(commonPage = 1, null, 0);
			} else if ("WaitingClinicActivity.expert".equals(waitingType)) {
				loadData(expertPage = 1, null, 1);
			}
			if (pageListener != null) {
				pageListener.onLoadStart();
			}
		}
	}

	@Override
	public void loadMore(int page) {
		// The "me" list is not paged, so load-more does nothing for it. It is also ignored during
		// a request.
		if (!requesting && !"WaitingClinicActivity.me".equals(waitingType)) {
			if ("WaitingClinicActivity.common".equals(waitingType)) {
	 			// appending makes the result callback add the new page to items instead of
	 			// replacing them.
	 			appending = true;
				commonPage++;
				loadData(commonPage, null, 0);
			} else if ("WaitingClinicActivity.expert".equals(waitingType)) {
				appending = true;
				expertPage++;
				loadData(expertPage, null, 1);
			}

			
		}
	}

	public void onItemClick(ListView listView, View view, int position, long id) {
	}

	@Override
	public void onLoadFinished(Loader<List<E>> loader,
			List<E> items) {
	}

	@Override
	public void onLoaderReset(Loader<List<E>> loader) {
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * Get ListView used in this fragment.
	 * 
	 * @return {@link PagedItemListView}
	 */
	public PagedItemListView getListView() {
		return listView;
	}

	protected BaseListAdapter<E> getListAdapter() {
		// The cast holds only while the list's adapter is a HeaderViewListAdapter, which ListView
		// installs when header or footer views are present.
		return listView != null ? (BaseListAdapter<E>) ((HeaderViewListAdapter) listView
				.getAdapter()).getWrappedAdapter()
				: null;
	}

	/**
	 * Create adapter instance for use in this fragment.
	 * 
	 * @return adapter instance
	 */
	abstract protected BaseListAdapter<E> createAdapter(List<E> items);

	/**
	 * Make the view animate in if animate is true.
	 * 
	 * @param view
	 * @param animate
	 * @return this fragment
	 */
	private PagedListFragment<E> animateView(final View view,
			final boolean animate) {
		if (view != null)
			if (animate)
				view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
						android.R.anim.fade_in));
			else
				view.clearAnimation();
		return this;
	}

	/**
	 * Show view
	 * 
	 * @param view
	 * @return this fragment
	 */
	protected PagedListFragment<E> showView(final View view) {
		ViewUtils.setGone(view, false);
		return this;
	}

	/**
	 * Hide view
	 * 
	 * @param view
	 * @return this fragment
	 */
	protected PagedListFragment<E> hideView(final View view) {
		ViewUtils.setGone(view, true);
		return this;
	}

	/**
	 * Set the list to be shown
	 * 
	 * @param shown
	 * @param animate
	 * @return this fragment
	 */
	public PagedListFragment<E> setContentShown(final boolean shown,
			final boolean animate) {
		// Does nothing while the fragment is detached.
		if (isAttachedToActivity()) {
			// If the state is unchanged, only the list and empty view are swapped to match items.
			// There is no animation and the loading view is left alone.
			if (shown == contentShown) {
				if (shown)
					if (items.isEmpty())
						hideView(listView).showView(emptyView);
					else
						hideView(emptyView).showView(listView);
				return this;
			}
			contentShown = shown;

			// Showing displays the list if there are items, otherwise the empty view. Hiding
			// displays the loading view.
			if (shown) {
				if (!items.isEmpty())
					hideView(loadingView).hideView(emptyView)
							.animateView(listView, animate)
							.showView(listView);
				else
					hideView(loadingView).hideView(listView)
							.animateView(emptyView, animate)
							.showView(emptyView);
			} else
				hideView(listView).hideView(emptyView).showView(loadingView);
		}
		return this;
	}

	/**
	 * Does the activity exist and is the fragment attached to it yet
	 * 
	 * @return true if attached and activity exists, false otherwise
	 */
	protected boolean isAttachedToActivity() {
		return getActivity() != null;
	}

	/**
	 * Load data asynchronously for the list of items.
	 *
	 * @param page the page number to fetch
	 * @param doctorType 0 for common waiting, 1 for expert waiting
     */
	protected abstract void loadData(int page, String deptId, int doctorType);
	/**
	 * Loads the "me" list for the given card number.
	 */
	protected abstract void loadByCardNum(String cardNum);

}
