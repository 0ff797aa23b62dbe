/*
 * Edits one contact: it fills three fields from the contact in the intent, or starts a blank
 * contact when none was given. Save copies the trimmed fields into the contact and submits it,
 * while delete submits the same contact with the flag set to true. A successful submit closes the
 * screen, and a failure shows a toast.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ExceptionMessageUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.entity.ContactEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Adds a contact, or changes or deletes the one it was given; a contact with a mobile also leads
 * to its medical cards.
 */
@ContentView(R.layout.account_contact_edit)
public class ContactEditActivity extends BaseActivity implements DataCallback<ContactEntity> {

	@InjectView(R.id.contact_name)
	EditText nameEdit;
	@InjectView(R.id.contact_mobile)
	EditText mobileEdit;
	@InjectView(R.id.contact_card)
	EditText cardEdit;
	@InjectView(R.id.contact_delete)
	View deleteButton;
	@InjectView(R.id.contact_cards)
	View cardsButton;

	private ContactEntity contact;

	public static Intent createIntent(Activity activity, ContactEntity contact) {
		return new IntentBuilder(activity, ContactEditActivity.class).putContact(contact).getIntent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarHelper.setupBackTitle(this, getActionBar(), R.string.account_contact_title);
		contact = (ContactEntity) getIntent().getSerializableExtra(
				"com.talvetor.palm.generalhospital.extra.CONTACT_ENTITY");
		// Without a contact extra this is a new contact, so there is nothing to delete and the
		// delete button is hidden.
		if (contact == null) {
			contact = new ContactEntity();
			deleteButton.setVisibility(View.GONE);
		}
		nameEdit.setText(contact.name);
		mobileEdit.setText(contact.mobile);
		cardEdit.setText(contact.cardNumber);
		// The cards button needs a mobile, because ChooseJiuZhenKaActivity parses it as the owner
		// id.
		cardsButton.setVisibility(TextUtils.isEmpty(contact.mobile) ? View.GONE : View.VISIBLE);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.contact_save:
			// Field values are trimmed, so "  Li  " is saved as "Li" and a blank entry becomes an
			// empty string.
			contact.name = nameEdit.getText().toString().trim();
			contact.mobile = mobileEdit.getText().toString().trim();
			contact.cardNumber = cardEdit.getText().toString().trim();
			// The third argument is false for save and true in the delete branch below; the
			// contact object is the same in both.
			new ContactSubmitTask(this, contact, false, this).execute();
			break;
		case R.id.contact_delete:
			// Delete submits the contact as it was loaded, without copying the edited fields into
			// it.
			new ContactSubmitTask(this, contact, true, this).execute();
			break;
		case R.id.contact_cards:
			// The cards screen receives the contact as it is held in memory, which changes only
			// after a save.
			startActivity(ChooseJiuZhenKaActivity.createIntent(this, contact));
			break;
		}
	}

	@Override
	public void onSuccess(ContactEntity result) {
		// Both save and delete end here, so either outcome closes the screen.
		finish();
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.show(this, ExceptionMessageUtil.getExceptionMessage(e));
	}
}
