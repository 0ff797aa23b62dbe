/*
 * Lists the account's orders page by page. onCreate wires the PagedItemListView to this activity
 * and asks for page 1 itself; later pages are requested by the list through loadMore when it is
 * scrolled to the end. Each page comes back through onSuccess, which appends to orders and to the
 * text rows in step and tells the list the total page count, so a row's position is also its index
 * in orders.
 */
package com.talvetor.palmHospital.me.myorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.BaseCallbackTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.guahao.OrderInfoForGuahaoActivity2;
import com.talvetor.palmHospital.view.LoadMoreListener;
import com.talvetor.palmHospital.view.PagedItemListView;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PagedList;
import com.talvetor.server.entity.PagedOrderItem;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/** The signed-in account's orders, page by page (ServerApi.getDeptPage); a tap opens one. */
@ContentView(R.layout.myorder_list)
public class AppointmentOrderManageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, LoadMoreListener, DataCallback<PagedList<PagedOrderItem>> {

    /**
     * Used both as the request size and to turn totalCount into a page count.
     */
    private static final int PAGE_SIZE = 10;

    @InjectView(R.id.order_list)
    PagedItemListView orderList;
    @InjectView(R.id.order_empty)
    TextView emptyView;

    @Inject
    ServerApi mStub;

    /**
     * Kept in the same order as rows, so an adapter position indexes it directly. The list's
     * footer comes after all rows and is not selectable.
     */
    private final List<PagedOrderItem> orders = new ArrayList<PagedOrderItem>();
    private ArrayAdapter<String> rows;

    public static Intent createIntent(Context context, String hospitalId) {
        Intent intent = new Intent(context, AppointmentOrderManageActivity.class);
        intent.putExtra("hospitalId", hospitalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper.setupTitle(this, getActionBar(), "我的订单");
        rows = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        orderList.setAdapter(rows);
        orderList.setEmptyView(emptyView);
        orderList.setOnItemClickListener(this);
        orderList.setLoadMoreListener(this);
        // The list asks for pages only after its first page has loaded, so page 1 must be
        // requested here.
        loadMore(1);
    }

    @Override
    public void loadMore(final int page) {
        new BaseCallbackTask<PagedList<PagedOrderItem>>(this) {
            @Override
            public PagedList<PagedOrderItem> call() throws Exception {
                // -1: orders in any state
                return mStub.getDeptPage(page, PAGE_SIZE, -1);
            }
        }.setCallback(this).execute();
    }

    @Override
    public void onSuccess(PagedList<PagedOrderItem> page) {
        for (PagedOrderItem item : page.list) {
            orders.add(item);
            // A state of 0 shows 待支付; any other value shows 已支付.
            rows.add(item.orderId + "  " + item.doctorName + "  " + (item.state == 0 ? "待支付" : "已支付"));
        }
        // Rounds up: a totalCount of 23 gives (23 + 9) / 10 = 3 pages, 20 gives 2, and 0 gives 0,
        // which stops any further requests.
        orderList.setTotalPageNumber((page.totalCount + PAGE_SIZE - 1) / PAGE_SIZE);
        // Must follow setTotalPageNumber and the row adds. It advances the list's page count and
        // lets the next scroll to the end ask again.
        orderList.onLoadSucceeded();
    }

    @Override
    public void onFailure(Exception e) {
        // Clears the list's loading state without counting a page, so the same page is asked for
        // again on the next scroll to the end. This only happens if a first page has already
        // loaded.
        orderList.onLoadFailed();
        ToastUtils.show(this, ExceptionMessageUtil.getExceptionMessage(e));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PagedOrderItem item = orders.get(position);
        startActivity(OrderInfoForGuahaoActivity2.createIntent(this, item.orderId, item.orderType));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_home_btn) {
            finish();
        }
    }
}
