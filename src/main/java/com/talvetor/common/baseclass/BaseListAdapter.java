/*
 * Gives BaseAdapter its count, items and ids from one list held by reference. A change made to
 * that list shows once notifyDataSetChanged is called, and subclasses only draw rows in getView.
 */
package com.talvetor.common.baseclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one list, which subclasses read as items or, under the other name they use,
 * dataList; subclasses supply getView. from holds the list's type, for adapters that draw rows by it.
 */
public abstract class BaseListAdapter<E> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List<E> items;
	/**
	 * Holds the same list as items; assigning a new list to one field does not change the other.
	 */
	protected List<E> dataList;
	protected String from;

	public BaseListAdapter(Context context, List<E> items) {
		this(context, items, null);
	}

	public BaseListAdapter(Context context, List<E> items, String from) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.dataList = items;
		this.from = from;
	}

	public void setWaitingType(String from) {
		this.from = from;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public E getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when rows are added above.
		return position;
	}
}
