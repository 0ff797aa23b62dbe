/*
 * Runs one contact write through the injected ServerApi as a BaseActivityTask. call() picks the
 * request from the delete flag and the id, then returns the contact it was given, so the callback
 * sees exactly what was sent.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivityTask;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Deletes the contact, or saves it: a contact without an id is added, one with an id changed.
 */
class ContactSubmitTask extends BaseActivityTask<ContactEntity> {

	@Inject
	ServerApi mStub;

	private final ContactEntity contact;
	private final boolean delete;

	ContactSubmitTask(Activity activity, ContactEntity contact, boolean delete,
			DataCallback<ContactEntity> callback) {
		super(activity);
		this.contact = contact;
		this.delete = delete;
		setCallback(callback);
	}

	@Override
	public ContactEntity call() throws OperationFailedException, JSONException {
		// The delete flag is checked before the id, so a delete goes to deleteContact whatever the
		// id holds.
		if (delete) {
			mStub.deleteContact(contact.id);
		} else if (contact.id == null) {
			mStub.addContact(contact);
		} else {
			mStub.updateContact(contact);
		}
		return contact;
	}
}
