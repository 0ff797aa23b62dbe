/*
 * Contact list variant that adds no options menu items and shows its contacts through
 * ContactListAdapter.
 */
package com.talvetor.palmHospital.reports;

import android.view.Menu;
import android.view.MenuInflater;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palmHospital.me.contact.ContactListFragment;
import com.talvetor.palmHospital.prescription.ContactListAdapter;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

public class ReportContactFragment extends ContactListFragment {

	/**
	 * Left empty with no super call, so this fragment contributes no menu entries.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
	}

	@Override
	protected BaseListAdapter<ContactEntity> createAdapter(List<ContactEntity> contactList) {
		// Returns a ContactListAdapter for the given contacts, tied to the hosting activity.
		return new ContactListAdapter(getActivity(), contactList);
	}

}
