/*
 * Checks the user's name and mobile, then builds the submit entity for the shift and asks the
 * backend for the order. The form is filled through package-private bind methods meant for the
 * callback classes. The pay mode is loaded alongside, and the get-code button stays disabled until
 * bindPayInfo runs with the order's fee. Choosing a contact swaps the patient id and asks for the
 * order again. The get-code button runs FetchCountTask for the mobile and order type.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.BaseCallbackTask;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.FormatUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.me.contact.ChooseContactActivity;
import com.talvetor.palmHospital.task.CreateOrderTask;
import com.talvetor.palmHospital.task.FetchCountTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.ShiftTable;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * The order form for one shift: the order as the backend will make it for the signed-in user, the
 * doctor, the fee and the pay mode. Its button sends the SMS check code, which leads on to
 * GetSubmitOrderCheckCodeActivity. Without the user's name and mobile it offers
 * PerfectPresonalInfoActivity first (request 7) and checks again when that returns. Its 就诊人 row
 * picks one of the account's contacts as the patient (request 8); without one the order is the user's.
 */
@ContentView(R.layout.guahao_order_form)
public class OrderForGuahaoActivity extends BaseActivity implements View.OnClickListener {

    @InjectExtra("shiftTable")
    ShiftTable shiftTable;
    @InjectExtra("doctorDetail")
    DoctorDetailEntity doctorDetail;
    @InjectExtra("orderType")
    int orderType;
    @InjectExtra(value = "deptId", optional = true)
    String deptId;

    @InjectView(R.id.order_doctor)
    TextView doctorView;
    @InjectView(R.id.order_time)
    TextView timeView;
    @InjectView(R.id.order_patient)
    TextView patientView;
    @InjectView(R.id.order_fee)
    TextView feeView;
    @InjectView(R.id.order_pay_mode)
    TextView payModeView;
    @InjectView(R.id.order_get_code)
    Button getCodeButton;

    @Inject
    ServerApi mStub;
    @Inject
    Application application;

    /**
     * Null until the order request succeeds; the bind methods read it.
     */
    OrderInfo orderInfo;
    /**
     * Built only after the personal-info check passes; the patient and get-code paths read it.
     */
    OrderSubmitEntity orderSubmitEntity;
    int payMode;

    public static Intent createIntent(Activity activity, ShiftTable shiftTable,
            DoctorDetailEntity doctorDetail, int orderType, String deptId) {
        Intent intent = new Intent(activity, OrderForGuahaoActivity.class);
        intent.putExtra("shiftTable", shiftTable);
        intent.putExtra("doctorDetail", doctorDetail);
        intent.putExtra("orderType", orderType);
        intent.putExtra("deptId", deptId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper.setupTitle(this, getActionBar(), orderType == 2 ? "当日挂号" : "预约挂号");
        getCodeButton.setOnClickListener(this);
        // Disabled until bindPayInfo runs, so no code is asked for before the order and its fee
        // are known.
        getCodeButton.setEnabled(false);
        patientView.setOnClickListener(this);
        // checkPersonalInfo also starts the order and pay-mode requests, and it runs again when
        // the info screen returns.
        checkPersonalInfo();
    }

    private void checkPersonalInfo() {
        final PalmHospitalApplication app = (PalmHospitalApplication) application;
        PersonalInfo info = app.getUserInfo();
        // Missing user info, or an empty name or mobile, stops here: no submit entity is built and
        // no request is made.
        if (info == null || TextUtils.isEmpty(info.getName()) || TextUtils.isEmpty(info.getMobile())) {
            // The dialog cannot be cancelled, so the user must either go and fill in the info or
            // leave the form.
            new AlertDialog.Builder(this).setCancelable(false).setTitle("提示")
                    .setMessage("挂号需要就诊人的姓名和手机号码，请先完善个人信息")
                    .setPositiveButton("去完善", new OpenPersonalInfoListener(this))
                    .setNegativeButton("返回", new FinishActivityListener(this)).show();
            return;
        }
        // The order is for the user (patientId "") until a contact is chosen; the check code goes to the user's mobile.
        orderSubmitEntity = new OrderSubmitEntity();
        orderSubmitEntity.shiftCaseId = shiftTable.getId();
        orderSubmitEntity.patientId = "";
        // The mobile kept here is the one masked in the patient row and sent with FetchCountTask.
        orderSubmitEntity.mobile = info.getMobile();
        orderSubmitEntity.user = mStub.getUserData();
        submitOrder();
        // The pay mode is the number of pay types the backend offers: none means paying at the hospital.
        new BaseCallbackTask<Integer>(this) {
            @Override
            public Integer call() throws Exception {
                // Only the number of returned slots is kept; for example, two slots give 2, shown
                // as online payment.
                return mStub.getTimeSlots(app.getHospitalId(), orderType).size();
            }
        }.setCallback(new PayTypeCallback(this)).execute();
    }

    /** Asks the backend for the order this shift makes (CreateOrderTask, OrderInfoCallback). */
    final void submitOrder() {
        // Each call starts a new request with the current patient id, so choosing another contact
        // fetches the order again for that patient.
        new CreateOrderTask(this, ((PalmHospitalApplication) application).getHospitalId(),
                orderSubmitEntity.patientId, orderSubmitEntity.shiftCaseId, orderType,
                new OrderInfoCallback(this)).setShowProgress(true).execute();
    }

    final void bindOrderInfo() {
        // Combines the shift's date, its weekday, the order's time slot and the shift's clinic
        // type, with two spaces before the clinic type.
        timeView.setText(FormatUtil.formatDate(shiftTable.getClinicDate()) + " "
                + FormatUtil.getWeekday(shiftTable.getClinicDate()) + " " + orderInfo.timeSlot + "  "
                + shiftTable.getClinicType());
    }

    final void bindContactInfo() {
        // Shows the order's patient name with the submit entity's mobile masked. After a contact
        // is chosen the name changes, but the mobile stays the user's.
        patientView.setText(orderInfo.patientName + "  " + FormatUtil.maskMobile(orderSubmitEntity.mobile));
    }

    final void bindDoctorInfo() {
        doctorView.setText(orderInfo.doctorName + "  " + doctorDetail.getTechTitle() + "  " + orderInfo.deptName);
    }

    final void bindPayInfo() {
        feeView.setText(FormatUtil.formatMoney(orderInfo.fee) + "元");
        getCodeButton.setEnabled(true);
    }

    final void showPayMode(int payMode) {
        payModeView.setText(payMode > 0 ? "在线支付" : "到院支付");
    }

    final void onLoadOrderFailed(Exception e) {
        // The dialog cannot be cancelled: retry sends the same order request again, the neutral
        // button goes home, and the negative one closes the form.
        new AlertDialog.Builder(this).setCancelable(false).setTitle("获取订单信息失败")
                .setMessage(ExceptionMessageUtil.getExceptionMessage(e))
                .setPositiveButton("重试", new RetrySubmitDialogListener(this))
                .setNeutralButton("回到首页", new GoHomeDialogListener(this))
                .setNegativeButton("返回", new FinishActivityListener(this)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The info screen's result code is ignored and the check simply runs again. A user who
        // still lacks a name or mobile sees the dialog again; one who now has them gets a fresh
        // entity with patientId reset to empty.
        if (requestCode == 7) {
            checkPersonalInfo();
        } else if (requestCode == 8 && resultCode == RESULT_OK) {
            orderSubmitEntity.patientId = ((ContactEntity) data.getSerializableExtra(
                    "com.talvetor.palm.generalhospital.extra.CONTACT_ENTITY")).id;
            submitOrder();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_home_btn:
            finish();
            break;
        case R.id.order_patient:
            // putChoosePatient(true) opens the contact list for picking, and the pick comes back
            // as request 8.
            startActivityForResult(new IntentBuilder(this, ChooseContactActivity.class).putChoosePatient(true)
                    .getIntent(), 8);
            break;
        case R.id.order_get_code:
            // The count check uses the user's mobile and the order type; SendCodeCallback handles
            // the result.
            new FetchCountTask(this, orderSubmitEntity.mobile, orderType, new SendCodeCallback(this))
                    .setShowProgress(true).execute();
            break;
        }
    }
}
