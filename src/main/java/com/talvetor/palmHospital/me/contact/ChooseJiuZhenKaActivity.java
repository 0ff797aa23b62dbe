/*
 * Lists a contact's medical cards as "name  cardNo" rows. onCreate reads the contact from the
 * intent, turns its mobile into the owner id and loads the cards for the current hospital. The
 * action bar's next-step button reloads the list through JiuZhenKaListTask with the same ids. Both
 * tasks report to onSuccess, which replaces the list's adapter.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.task.JiuZhenKaListTask;
import com.talvetor.palmHospital.task.JiuZhenKaOwnerTask;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊卡: a contact's medical cards (owner = the contact's mobile), first those of the current
 * hospital (JiuZhenKaOwnerTask), with the next-step 全部 those of every hospital
 * (JiuZhenKaListTask).
 */
public class ChooseJiuZhenKaActivity extends BaseActivity implements
		DataCallback<List<JiuZhenKaEntity>> {

	@Inject
	Application application;

	private ListView listView;
	private String hospitalId;
	/**
	 * The owner id is the contact's mobile parsed as a number.
	 */
	private long ownerId;

	public static Intent createIntent(Activity activity, ContactEntity contact) {
		return new IntentBuilder(activity, ChooseJiuZhenKaActivity.class).putContact(contact).getIntent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		setContentView(listView);
		// The action bar gets a back icon, the title and a next-step label, which onClick handles
		// as actionbar_next_step.
		ActionBarHelper.setupActionBar(this, getActionBar(), getResources().getDrawable(R.drawable.ic_back),
				getString(R.string.account_jiuzhenka_title), getString(R.string.account_jiuzhenka_all), null);
		// A contact extra is required; if it is absent, contact is null and the next lines fail.
		ContactEntity contact = (ContactEntity) getIntent().getSerializableExtra(
				"com.talvetor.palm.generalhospital.extra.CONTACT_ENTITY");
		hospitalId = ((PalmHospitalApplication) application).getHospitalId();
		// The mobile must be all digits, so "13800000000" becomes 13800000000L. An empty or
		// non-numeric value throws NumberFormatException.
		ownerId = Long.parseLong(contact.mobile);
		new JiuZhenKaOwnerTask(this, hospitalId, ownerId, this).execute();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			// This uses the same callback, so the result replaces the rows that are shown rather
			// than adding to them.
			new JiuZhenKaListTask(this, hospitalId, ownerId, this).execute();
			break;
		}
	}

	@Override
	public void onSuccess(List<JiuZhenKaEntity> result) {
		List<String> labels = new ArrayList<String>();
		for (JiuZhenKaEntity card : result) {
			// Each row is the card's name, two spaces, then its card number.
			labels.add(card.name + "  " + card.cardNo);
		}
		// A new adapter is set on every result, which drops the previous rows.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.show(this, ExceptionMessageUtil.getExceptionMessage(e));
	}
}
