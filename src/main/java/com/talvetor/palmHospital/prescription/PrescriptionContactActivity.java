/*
 * One list whose content changes. ContactListTask fills it with contacts. A tap while
 * prescriptions is null loads that contact's prescriptions and swaps the adapter; from then on, a
 * tap loads that prescription's details into a dialog. Which step a tap means depends only on
 * whether prescriptions has been set. Both lookups run as BaseActivityTask with a progress
 * indicator and report failures through onError.
 */
package com.talvetor.palmHospital.prescription;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.task.ContactListTask;
import com.talvetor.palmHospital.task.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.PrescriptionInfoEntity;
import com.talvetor.server.entity.PrescriptionRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Prescriptions of a contact: the list shows the contacts, a contact's prescriptions (by its card
 * number) replace them, and a prescription shows its details in a dialog.
 */
public class PrescriptionContactActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		ResultCallback<List<ContactEntity>> {

	@Inject
	private ServerApi mStub;

	private ListView listView;
	/**
	 * Set by onResult. Positions in the contact adapter index into it.
	 */
	private List<ContactEntity> contacts;
	/**
	 * Stays null until a contact's prescriptions arrive. Nothing here clears it again, so every
	 * later tap means a prescription.
	 */
	private List<PrescriptionRecordEntity> prescriptions;

	public static Intent createIntent(Context context) {
		return new Intent(context, PrescriptionContactActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prescription_list);
		ActionBarHelper.setupBackTitle(this, getActionBar(),
				R.string.prescription_title);
		listView = (ListView) findViewById(android.R.id.list);
		listView.setEmptyView(findViewById(android.R.id.empty));
		listView.setOnItemClickListener(this);
		// Started only once, in onCreate, so the contacts are not reloaded when the activity comes
		// back.
		new ContactListTask(this, this).execute();
	}

	@Override
	public void onResult(List<ContactEntity> result) {
		contacts = result;
		listView.setAdapter(new ContactListAdapter(this, result));
	}

	@Override
	public void onError(Exception e) {
		ToastUtils.show(this, ExceptionMessageUtil.getExceptionMessage(e));
	}

	/**
	 * position is final so the anonymous tasks can read it. It indexes contacts in the first
	 * branch and prescriptions in the second.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// The list still shows contacts, so position picks the contact whose cardNumber is looked
		// up.
		if (prescriptions == null) {
			new BaseActivityTask<List<PrescriptionRecordEntity>>(this) {
				@Override
				public List<PrescriptionRecordEntity> call() throws Exception {
					return mStub.getPrescriptions(contacts.get(position).cardNumber);
				}

				@Override
				protected void onSuccess(List<PrescriptionRecordEntity> result) {
					showPrescriptions(result);
				}

				@Override
				protected void onException(Exception e) {
					// Forwards to the activity's onError, which shows the message as a toast.
					onError(e);
				}
			}.setShowProgress(true).execute();
		} else {
			new BaseActivityTask<PrescriptionInfoEntity>(this) {
				@Override
				public PrescriptionInfoEntity call() throws Exception {
					return mStub.getPrescriptionInfo(prescriptions.get(position).prescriptionId);
				}

				@Override
				protected void onSuccess(PrescriptionInfoEntity info) {
					// The title is the date and the doctor, two spaces apart. The message is the
					// drugs text, and the button only dismisses the dialog.
					new AlertDialog.Builder(PrescriptionContactActivity.this)
							.setTitle(info.date + "  " + info.doctorName)
							.setMessage(info.drugs)
							.setPositiveButton(R.string.sure, null).show();
				}

				@Override
				protected void onException(Exception e) {
					onError(e);
				}
			}.setShowProgress(true).execute();
		}
	}

	private void showPrescriptions(List<PrescriptionRecordEntity> result) {
		// Setting this switches onItemClick to the detail branch. Rows are built in the same order
		// as the records, so a row's position indexes this list.
		prescriptions = result;
		List<String> rows = new ArrayList<String>();
		for (PrescriptionRecordEntity record : result) {
			rows.add(record.date + "  " + record.doctorName);
		}
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		}
	}
}
