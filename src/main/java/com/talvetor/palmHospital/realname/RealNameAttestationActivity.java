/*
 * Abstract base screen for real-name verification. On creation it takes personal info from the
 * application cache or starts a background load, then reads the auth state. It shows either a
 * read-only verified view or editable name and ID-card fields with a submit button. Submitting
 * validates the fields, builds a PersonalInfo holding only the changed values, and runs a submit
 * task with this activity as its DataCallback, so subclasses decide what success and failure do.
 * The order in onCreate matters: personalInfo must exist before the auth state and views read it,
 * and updateViews sets nextTitle before setupActionBar uses it.
 */
package com.talvetor.palmHospital.realname;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.baseclass.SherlockBaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.FormatUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.common.util.ValidateUtil;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.PersonalInfoLoader;
import com.talvetor.palmHospital.me.PersonalInfoSubmitTask;
import com.talvetor.server.entity.PersonalInfo;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_realnameattestation)
public abstract class RealNameAttestationActivity extends SherlockBaseActivity
		implements OnClickListener, DataCallback<PersonalInfo> {

	@InjectView(R.id.realname_attestation_submit)
	private Button submitButton;

	@InjectView(R.id.realname_attestation_personalcard)
	private EditText cardIdEdit;

	@InjectView(R.id.realname_attestation_name)
	private EditText nameEdit;

	@InjectView(R.id.realname_attestation_account)
	private TextView accountText;

	@InjectView(R.id.realname_ok_showname)
	private TextView shownNameText;

	@InjectView(R.id.realname_ok_showcard)
	private TextView shownCardText;

	@InjectView(R.id.realname_ok)
	private View okView;

	@InjectView(R.id.realname_no)
	private View noView;

	/**
	 * Cast to PalmHospitalApplication to reach the personal-info cache.
	 */
	@Inject
	Application application;

	/**
	 * PersonalInfoCallback also writes this field, replacing it when the background load succeeds;
	 * subclasses can read it.
	 */
	protected PersonalInfo personalInfo;

	/**
	 * A value of 1 selects the read-only verified layout; any other value shows the editable form.
	 */
	private int authState;
	private String nextTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPersonalInfo();
		loadAuthState();
		updateViews();
		setupActionBar();
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	private void loadAuthState() {
		authState = personalInfo.getAuthState();
	}

	private void updateViews() {
		if (authState == 1) {
			okView.setVisibility(View.VISIBLE);
			noView.setVisibility(View.GONE);
			nameEdit.setVisibility(View.GONE);
			shownNameText.setVisibility(View.VISIBLE);
			cardIdEdit.setVisibility(View.GONE);
			shownCardText.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.GONE);
		} else {
			okView.setVisibility(View.GONE);
			noView.setVisibility(View.VISIBLE);
			nameEdit.setVisibility(View.VISIBLE);
			shownNameText.setVisibility(View.GONE);
			cardIdEdit.setVisibility(View.VISIBLE);
			shownCardText.setVisibility(View.GONE);
			submitButton.setVisibility(View.VISIBLE);
		}
		// The labels are filled in both states; the card number and mobile pass through FormatUtil
		// masking before display.
		shownNameText.setText(personalInfo.getName());
		shownCardText.setText(FormatUtil.maskCardNumber(personalInfo
				.getCardNumber()));
		accountText.setText(FormatUtil.maskMobile(personalInfo.getMobile()));
		// Stored here because setupActionBar, called next in onCreate, passes it as the action
		// bar's next-step text; several subclasses return null.
		nextTitle = getNextStepTitle();
	}

	private void setupActionBar() {
		ActionBarHelper.setupActionBar(this, getActionBar(), getResources().getDrawable(R.drawable.ic_back), 
			getString(R.string.realname_attestation_actionbar_tittle),
			nextTitle, null);
	}

	public abstract String getNextStepTitle();

	protected void goHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		// CLEAR_TOP brings an existing HomeActivity in the task forward and closes the activities
		// above it, instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	final void submit() {
		PersonalInfo info = buildPersonalInfo();
		// Null means validation failed or nothing changed, and the user has already been shown a
		// toast, so nothing is sent.
		if (info != null) {
			submitInfo(info, null);
		}
	}

	private void submitInfo(PersonalInfo info, String hospitialCardId) {
		PersonalInfoSubmitTask task = createSubmitTask(getParent(), info,
				hospitialCardId, this);
		task.execute();
	}

	public PersonalInfoSubmitTask createSubmitTask(Activity activity,
			PersonalInfo info, String hospitialCardId,
			DataCallback<PersonalInfo> callback) {
		return new PersonalInfoSubmitTask(this, info, null, callback);
	}

	/**
	 * The checks run in order and stop at the first failure with its own toast: empty name, a name
	 * failing isChineseName, empty card ID, then a card ID failing isValidCardId. Only fields that
	 * differ from the loaded personalInfo are set on the new object. For example, an unchanged
	 * name with a new card ID yields an info object carrying just the card number.
	 */
	private PersonalInfo buildPersonalInfo() {
		boolean anyChanged = false;
		// Input is trimmed, so a name or ID made only of spaces counts as empty.
		String name = nameEdit.getText().toString().trim();
		String cardId = cardIdEdit.getText().toString().trim();
		if (name.length() <= 0) {
			ToastUtils.show(this,
					getResources()
							.getString(R.string.person_center_name_nunull));
			return null;
		} else if (!ValidateUtil.isChineseName(name)) {
			ToastUtils.show(this, getResources().getString(
					R.string.person_center_name_chinese));
			return null;
		} else if (cardId.length() <= 0) {
			ToastUtils.show(this, getResources().getString(
					R.string.person_center_cardid_notnull));
			return null;
		} else if (!ValidateUtil.isValidCardId(cardId)) {
			ToastUtils.show(this, getResources().getString(
					R.string.person_center_cardid_format_error));
			return null;

		}else {
			PersonalInfo info = new PersonalInfo();
			if (!name.equals(personalInfo.getName())) {
				info.setName(name);
				anyChanged = true;
			}
			if (!cardId.equals(personalInfo.getCardNumber())) {
				info.setCardNumber(cardId);
				anyChanged = true;
			}
			// When both values equal the stored ones, a toast is shown and no request is made.
			if (!anyChanged) {
				ToastUtils
						.show(this, getResources().getString(
								R.string.person_center_no_change));
				return null;
			}
			return info;
		}
	}

	private void loadPersonalInfo() {
		PalmHospitalApplication app = (PalmHospitalApplication) application;
		// Without a cache, an empty PersonalInfo is used until the loader's callback replaces it.
		// That callback does not redraw the views.
		if (app.isPersonalInfoCached()) {
			personalInfo = app.getCachedPersonalInfo();
		} else {
			personalInfo = new PersonalInfo();
			PersonalInfoLoader loader = new PersonalInfoLoader(this,
					new PersonalInfoCallback(this));
			loader.execute();
		}

	}

}
