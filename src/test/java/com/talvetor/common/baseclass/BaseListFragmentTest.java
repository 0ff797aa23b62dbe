package com.talvetor.common.baseclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.palmHospital.view.PagedItemListView;
import com.talvetor.server.exception.OperationFailedException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

	/** Serves 3 pages of 20 tall rows; the page numbered failingPage fails. */
	public static class PagesFragment extends BaseListFragment<String> {
		int failingPage;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
			PagedItemListView list = new PagedItemListView(getActivity(), null);
			list.setId(android.R.id.list);
			return list;
		}

		@Override
		public Loader<List<String>> onCreateLoader(int id, Bundle args) {
			return new BaseAsyncLoader<String>(getActivity(), dataList) {
				@Override
				public Object loadData() throws Exception {
					int page = getPagingView().getCurrentPage() + 1;
					getPagingView().setTotalPageNumber(3);
					if (page == failingPage) {
						throw new OperationFailedException(-1, "服务器忙");
					}
					List<String> rows = new ArrayList<String>();
					for (int i = 0; i < 20; i++) {
						rows.add(page + "-" + i);
					}
					return rows;
				}
			};
		}

		@Override
		public BaseListAdapter<String> createAdapter(List<String> dataList) {
			return new BaseListAdapter<String>(getActivity(), dataList) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					TextView row = new TextView(context);
					row.setText(items.get(position));
					row.setHeight(100);
					return row;
				}
			};
		}

		@Override
		protected String getEmptyText() {
			return "";
		}
	}

	private static void idleUntilRows(PagesFragment fragment, int rows) {
		long end = System.currentTimeMillis() + 10000;
		while (fragment.dataList.size() != rows && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
	}

	private static void scrollToEnd(PagedItemListView list) {
		list.onScroll(list, 0, list.getCount(), list.getCount());
	}

	@Test
	public void theFirstPageLoadsWithTheViewScrollingToTheEndAppendsTheNextAndAFailedPageKeepsTheList() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		PagesFragment fragment = new PagesFragment();
		fragment.failingPage = 3;
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		idleUntilRows(fragment, 20);
		PagedItemListView list = fragment.getPagingView();
		assertEquals(1, list.getCurrentPage());

		scrollToEnd(list);
		idleUntilRows(fragment, 40);
		assertEquals("2-0", fragment.dataList.get(20));
		assertEquals(2, list.getCurrentPage());

		scrollToEnd(list);
		Loader<List<String>> loader = fragment.getLoaderManager().getLoader(0);
		long end = System.currentTimeMillis() + 10000;
		while (fragment.getLoaderException(loader) == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("服务器忙", fragment.getLoaderException(loader).getMessage());
		assertEquals(40, fragment.dataList.size());
		assertEquals(2, list.getCurrentPage());
	}
}
