/*
 * Renders each ContactEntity into the platform's two-line list item, with the name in text1 and
 * the mobile number in text2.
 */
package com.talvetor.palmHospital.prescription;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

/**
 * A contact per row: its name, and its mobile beneath.
 */
public class ContactListAdapter extends BaseListAdapter<ContactEntity> {

	public ContactListAdapter(Activity activity, List<ContactEntity> items) {
		super(activity, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list offers one. Every row uses the same layout, so any
		// recycled row has both text views.
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ContactEntity contact = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(contact.name);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(contact.mobile);
		return convertView;
	}
}
