/*
 * Contact picker used for reports. It reuses the contact chooser with a ReportContactFragment and
 * the report title. Picking a contact that already has a report starts a ReportInfoLoader for that
 * report ID, with this activity passed as both of its first two arguments. Any other contact is
 * selected through the base class's selectContact.
 */
package com.talvetor.palmHospital.reports;

import com.google.inject.Inject;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.me.contact.ChooseContactActivity;
import com.talvetor.palmHospital.me.contact.ContactListFragment;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

public class CheckReportActivity extends ChooseContactActivity {

	@Inject
	ServerApi mStub;

	@Override
	protected void setupActionBar() {
		ActionBarHelper.setupBackTitle(this, getActionBar(),
				R.string.baogaodan);
	}

	@Override
	protected ContactListFragment createContactFragment() {
		return new ReportContactFragment();
	}

	@Override
	public void onContactSelected(List<ContactEntity> contactList, int position) {
		ContactEntity selectedContact = contactList.get(position);
		// A null entry at the chosen position is ignored, and the tap does nothing.
		if (selectedContact != null) {
			if (selectedContact.hasReport()) {
				new ReportInfoLoader(this, this, selectedContact
						.getReportId()).execute();
			} else {
				selectContact(selectedContact);
			}
		}
	}

}
