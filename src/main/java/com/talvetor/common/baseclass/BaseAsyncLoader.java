/*
 * Builds each result as a fresh copy of the given list with the next page appended, so the list
 * handed in is never changed. BaseListFragment reads exception after each load to tell a failure
 * from an empty page.
 */
package com.talvetor.common.baseclass;

import android.content.Context;

import com.talvetor.common.util.CachedResultLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one more page in the background: its result is the list it was given followed by what
 * loadData returns. When loadData throws, the result is the given list unchanged and the
 * exception is kept for BaseListFragment.getLoaderException.
 */
public abstract class BaseAsyncLoader<E> extends CachedResultLoader<List<E>> {
	private final List<E> items;
	Exception exception;

	public BaseAsyncLoader(Context context, List<E> items) {
		super(context);
		this.items = items;
	}

	public abstract Object loadData() throws Exception;

	@Override
	@SuppressWarnings("unchecked")
	public List<E> loadInBackground() {
		// E.g. 20 items given and a page of 10 returned give 30; a null page gives the 20 alone.
		List<E> result = new ArrayList<E>(items);
		try {
			List<E> page = (List<E>) loadData();
			if (page != null) {
				result.addAll(page);
			}
			// Cleared on success so that an earlier failure does not stick.
			exception = null;
		} catch (Exception e) {
			exception = e;
		}
		return result;
	}
}
