/*
 * Shows one registration order that the backend looks up by its id. The order id and order type
 * arrive as intent extras, and createIntent is the way to build that intent. onCreate picks the
 * title from the type and starts an AppointmentOrderTask that has this activity as its
 * DataCallback. The task then calls onSuccess, which writes the order into a single text view, or
 * onFailure, which shows a toast.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.FormatUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.task.AppointmentOrderTask;
import com.talvetor.server.entity.AppointmentOrder;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/** One order as the backend holds it (AppointmentOrderTask). */
@ContentView(R.layout.guahao_order_info)
public class OrderInfoForGuahaoActivity2 extends BaseActivity implements View.OnClickListener,
        DataCallback<AppointmentOrder> {

    @InjectExtra("orderId")
    String orderId;
    @InjectExtra("orderType")
    int orderType;

    @InjectView(R.id.order_info_detail)
    TextView detailView;

    public static Intent createIntent(Activity activity, String orderId, int orderType) {
        Intent intent = new Intent(activity, OrderInfoForGuahaoActivity2.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only type 2 gets the same-day title; any other value, such as 1 or 0, gets the
        // appointment title.
        ActionBarHelper.setupTitle(this, getActionBar(), orderType == 2 ? "当日挂号订单" : "预约挂号订单");
        // This activity is both the task's context and its callback, so the result comes back
        // through onSuccess or onFailure below.
        new AppointmentOrderTask(this, orderId, this).setShowProgress(true).execute();
    }

    @Override
    public void onSuccess(AppointmentOrder order) {
        // Every value is joined into one multi-line string. A state of 0 reads as unpaid and any
        // other state reads as paid, so state 3 shows as paid.
        detailView.setText("订单号：" + order.orderId + "\n医生：" + order.doctorName + "\n就诊时间："
                + FormatUtil.formatDate(order.clinicDate) + " " + order.timeSlot + "\n状态："
                + (order.state == 0 ? "待支付" : "已支付"));
    }

    @Override
    public void onFailure(Exception e) {
        ToastUtils.show(this, ExceptionMessageUtil.getExceptionMessage(e));
    }

    @Override
    public void onClick(View v) {
        // Only the action bar home button is handled, and it simply closes the screen.
        if (v.getId() == R.id.actionbar_home_btn) {
            finish();
        }
    }
}
