/*
 * Hosts a ContactListFragment and reacts when a contact in it is chosen. Depending on a boolean
 * intent extra, the choice is either returned to the caller or opened in ContactEditActivity.
 * Subclasses can change the title and the fragment through the two protected hooks.
 */
package com.talvetor.palmHospital.me.contact;

import android.os.Bundle;
import android.view.View;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

/**
 * 就诊人: the account's contacts. Started with IntentBuilder.putChoosePatient(true), a tapped contact
 * is handed back as the result (IntentBuilder.putContact); otherwise it opens for change or delete.
 */
public class ChooseContactActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_contact_choose);
		setupActionBar();
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// already holds it, and adding it again would create a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.contact_list_container, createContactFragment()).commit();
		}
	}

	/**
	 * Subclasses can override this to set a different title.
	 */
	protected void setupActionBar() {
		ActionBarHelper.setupBackTitle(this, getActionBar(), R.string.account_contact_title);
	}

	/**
	 * Subclasses can override this to supply a different list fragment.
	 */
	protected ContactListFragment createContactFragment() {
		return new ContactListFragment();
	}

	public void onContactSelected(List<ContactEntity> contactList, int position) {
		// The position indexes into the list that the fragment passes in.
		selectContact(contactList.get(position));
	}

	protected void selectContact(ContactEntity contact) {
		// The extra defaults to false, so an intent without it opens the edit screen instead of
		// returning a result.
		if (getIntent().getBooleanExtra("com.talvetor.palm.generalhospital.extra.IS_CHOOSE_PATIENT", false)) {
			// The caller receives RESULT_OK with the chosen contact put into the result intent.
			setResult(RESULT_OK, new IntentBuilder().putContact(contact).getIntent());
			finish();
		} else {
			startActivity(ContactEditActivity.createIntent(this, contact));
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_home_btn) {
			finish();
		}
	}
}
