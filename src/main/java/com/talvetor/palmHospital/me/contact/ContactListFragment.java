/*
 * Shows the account's contacts and keeps them current: onResume starts a ContactListTask every
 * time the fragment comes back, and onResult refills the one contacts list that was given to the
 * adapter. A row tap passes that list and the tapped position to the host ChooseContactActivity.
 * The menu's add item opens ContactEditActivity.
 */
package com.talvetor.palmHospital.me.contact;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.prescription.ContactListAdapter;
import com.talvetor.palmHospital.task.ContactListTask;
import com.talvetor.palmHospital.task.ResultCallback;
import com.talvetor.server.entity.ContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the account's contacts (ContactListTask, again each time it shows) for its
 * ChooseContactActivity, with an options-menu item that adds one.
 */
public class ContactListFragment extends roboguice.fragment.RoboListFragment implements ResultCallback<List<ContactEntity>> {

	/**
	 * Only onResult fills this list. It is created once, so the list handed to createAdapter in
	 * onActivityCreated is the same one that gets refilled.
	 */
	private final List<ContactEntity> contacts = new ArrayList<ContactEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call onCreateOptionsMenu is not called, and the add item never appears.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setEmptyText(getString(R.string.account_contact_empty));
		setListAdapter(createAdapter(contacts));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a contact added through the menu shows once this fragment is
		// back in front.
		new ContactListTask(getActivity(), this).execute();
	}

	@Override
	public void onResult(List<ContactEntity> result) {
		// Clearing first makes each reload replace the rows instead of appending to them. addAll
		// needs a non-null result.
		contacts.clear();
		contacts.addAll(result);
		((BaseAdapter) getListAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onError(Exception e) {
		ToastUtils.show(getActivity(), ExceptionMessageUtil.getExceptionMessage(e));
	}

	/**
	 * The cast requires the host activity to be a ChooseContactActivity.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		((ChooseContactActivity) getActivity()).onContactSelected(contacts, position);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.account_contact_list, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.contact_add) {
			startActivity(ContactEditActivity.createIntent(getActivity(), null));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Protected so a subclass can give the rows another look. The list it receives is the contacts
	 * field itself.
	 */
	protected BaseListAdapter<ContactEntity> createAdapter(List<ContactEntity> contactList) {
		return new ContactListAdapter(getActivity(), contactList);
	}
}
