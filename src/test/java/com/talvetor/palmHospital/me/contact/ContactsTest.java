/*
 * Exercises the account's contacts after the sign-in in setUp: adding one from the options menu,
 * changing its mobile, deleting it, and listing a contact's medical cards. Screens are driven as a
 * user would, through menus, taps and key events, while results are checked directly against
 * ServerApi, so each step proves the server state and not only the UI. The edit helper builds the
 * editor from the intent the list screen just started, so it must be called right after the action
 * that opens the editor.
 */
package com.talvetor.palmHospital.me.contact;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static com.talvetor.palmHospital.me.Accounts.PASSWORD;
import static com.talvetor.palmHospital.me.Accounts.PHONE;
import static com.talvetor.palmHospital.me.Accounts.api;
import static com.talvetor.palmHospital.me.Accounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.server.entity.ContactEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	@Rule
	public final TestRule backend = TestSupport.backend();

	@Before
	public void setUp() throws Exception {
		signIn(PHONE, PASSWORD);
	}

	/**
	 * Finds the list inside the ContactListFragment hosted in the activity's container and waits
	 * until its adapter holds exactly count rows. This lets a caller wait for zero rows as well as
	 * for one.
	 */
	private static ListView listOf(ChooseContactActivity activity, int count) throws Exception {
		ListView list = ((ContactListFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.contact_list_container)).getListView();
		waitFor(() -> list.getAdapter().getCount() == count);
		return list;
	}

	/** Opens the editor the activity started, types into it (the mobile key by key) and presses the button. */
	private static void edit(Activity from, String mobile, int button) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		ContactEditActivity editor = Robolectric.buildActivity(ContactEditActivity.class, intent).setup().get();
		((EditText) editor.findViewById(R.id.contact_name)).setText("李华");
		EditText mobileField = (EditText) editor.findViewById(R.id.contact_mobile);
		// Clears the field so the typed keys replace, rather than extend, any mobile the intent
		// prefilled.
		mobileField.setText("");
		// Key events are sent instead of setText so the field's input handling runs. The test then
		// expects 139-0000-0001 to be stored as 13900000001, without the dashes.
		for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(mobile.toCharArray())) {
			mobileField.dispatchKeyEvent(key);
		}
		editor.findViewById(button).performClick();
		// Waits for the editor to finish, so the save or delete is done before the server is
		// queried.
		waitFor(editor::isFinishing);
	}

	@Test
	public void addsChangesAndDeletesTheAccountsContacts() throws Exception {
		ChooseContactActivity activity = Robolectric.buildActivity(ChooseContactActivity.class).setup().get();
		listOf(activity, 0);
		RoboMenu menu = new RoboMenu(activity);
		// The menu is built by hand with RoboMenu and filled through onCreatePanelMenu, so
		// contact_add exists to be selected on the next line.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.contact_add));
		edit(activity, "139-0000-0001", R.id.contact_save);
		assertEquals("13900000001", api().getContacts().get(0).mobile);

		// A fresh list screen is built so it loads the one new contact; the first screen's list
		// was filled while the account had none.
		activity = Robolectric.buildActivity(ChooseContactActivity.class).setup().get();
		ListView list = listOf(activity, 1);
		shadowOf(list).performItemClick(0);
		edit(activity, "13900000002", R.id.contact_save);
		assertEquals("13900000002", api().getContacts().get(0).mobile);

		// The same list and position are reused after the change, so the delete targets the
		// contact just edited.
		shadowOf(list).performItemClick(0);
		edit(activity, "13900000002", R.id.contact_delete);
		assertTrue(api().getContacts().isEmpty());
	}

	@Test
	public void listsAContactsMedicalCardsHereOrEverywhere() throws Exception {
		// Only the mobile is set on the contact, and that is all this test gives the card screen
		// to work with.
		ContactEntity contact = new ContactEntity();
		contact.mobile = PHONE;
		Intent intent = new IntentBuilder().putContact(contact).getIntent();
		ChooseJiuZhenKaActivity activity = Robolectric.buildActivity(ChooseJiuZhenKaActivity.class, intent)
				.setup().get();
		// The cards list is found as the first child of the content view, because no id is used to
		// look it up.
		ListView cards = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The adapter may still be null while the cards load. One card is listed at first; the
		// action bar's next-step button widens the list to two, and the second entry reads a name,
		// two spaces and the card number.
		waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
		activity.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
		waitFor(() -> cards.getAdapter().getCount() == 2);
		assertEquals("李华  D2-000123", cards.getAdapter().getItem(1));
	}
}
