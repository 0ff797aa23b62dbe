/*
 * Loads the paid order by the orderId extra with a progress indicator. It fills the screen through
 * package methods that AppointmentOrderCallback and the click listeners call: the payment state,
 * three info rows and the order SMS. The resend row is a list footer, so it stays below the rows
 * however many are added.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.FormatUtil;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.task.AppointmentOrderTask;
import com.talvetor.palmHospital.task.SendCodeTask;
import com.talvetor.server.entity.AppointmentOrder;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * The order once paid: its rows, the SMS that tells the patient of it (sent on load, and again
 * from the row tagged "reSendMSG"), and a confirm button.
 */
@ContentView(R.layout.guahao_success)
public class GuahaoSuccessActivity2 extends BaseActivity implements View.OnClickListener {

    @InjectExtra("orderId")
    String orderId;

    @InjectView(R.id.success_wait_pay)
    TextView waitPayView;
    @InjectView(R.id.success_list)
    ListView infoList;
    @InjectView(R.id.success_confirm)
    Button confirmButton;

    DataCallback<Integer> smsCallback = new SmsSendResultCallback(this);
    private ArrayAdapter<String> rows;

    public static Intent createIntent(Activity activity, String orderId) {
        Intent intent = new Intent(activity, GuahaoSuccessActivity2.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper.setupTitle(this, getActionBar(), "挂号成功");
        // Inflated with the list as parent but not attached. It is added as a footer before
        // setAdapter, the order older Android versions require.
        TextView resend = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, infoList, false);
        resend.setText("重新发送短信");
        resend.setTag("reSendMSG");
        infoList.addFooterView(resend);
        // Starts empty; showSuccessInfo adds rows once the order arrives, and ArrayAdapter.add
        // refreshes the list.
        rows = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        infoList.setAdapter(rows);
        infoList.setOnItemClickListener(new ResendSmsClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        new AppointmentOrderTask(this, orderId, new AppointmentOrderCallback(this)).setShowProgress(true).execute();
    }

    final void showWaitPayTime(AppointmentOrder order) {
        // A state of 0 reads 待支付; every other value reads 已支付.
        waitPayView.setText("支付状态：" + (order.state == 0 ? "待支付" : "已支付"));
    }

    final void sendOrderSms(AppointmentOrder order) {
        // The SMS request is keyed by the order id, and its result goes to smsCallback.
        new SendCodeTask(this, order.orderId, smsCallback).execute();
    }

    final void showSuccessInfo(AppointmentOrder order) {
        // Always adds three rows; a second call would list them twice, since nothing clears the
        // adapter first.
        rows.add("订单号：" + order.orderId);
        rows.add("医生：" + order.doctorName);
        rows.add("就诊时间：" + FormatUtil.formatDate(order.clinicDate) + " " + order.timeSlot);
    }

    final void onConfirm() {
        // Confirm only closes this screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_home_btn) {
            finish();
        }
    }
}
