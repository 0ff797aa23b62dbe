/*
 * Drives LoginActivity and ResetPasswordActivity under Robolectric with the backend rule running:
 * it types into fields by id, clicks, then waits for toasts, for the activity to finish, or for
 * session state. The account's phone and password, the api and the app all come from Accounts. The
 * reset tests judge their outcome by signing in afterwards rather than by reading the backend's
 * state.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static com.talvetor.palmHospital.me.Accounts.PASSWORD;
import static com.talvetor.palmHospital.me.Accounts.PHONE;
import static com.talvetor.palmHospital.me.Accounts.api;
import static com.talvetor.palmHospital.me.Accounts.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talvetor.backend.HospitalBackend;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Rule
	public final TestRule backend = TestSupport.backend();

	/**
	 * A view under this id that is not an EditText fails with ClassCastException.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * setup runs the activity up to resumed, so its views exist. The click only starts the
	 * sign-in, which completes on other threads, so callers must wait for its effects.
	 */
	private static LoginActivity signIn(String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, R.id.login_phone, PHONE);
		type(activity, R.id.login_password, password);
		activity.findViewById(R.id.login_submit).performClick();
		return activity;
	}

	@Test
	public void signsInKeepsTheProfileForTheHomeScreenAndCloses() throws Exception {
		LoginActivity activity = signIn(PASSWORD);
		// Finishing is the sign of success; the session and profile are checked only after it.
		waitFor(activity::isFinishing);

		assertTrue(api().isOnline());
		assertEquals("李华", app().getUserInfo().getName());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity activity = signIn("wrong");
		// The failure shows up as the server's own message in a toast. The dialog must then be
		// dismissed while the activity stays open and the user stays signed out.
		waitFor(() -> ShadowToast.getLatestToast() != null);

		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		assertFalse(api().isOnline());
	}

	@Test
	public void resetsThePasswordWithACheckCodeAndTheNewOneSignsIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_forget).performClick();
		// The forgot-password click records an intent; building the reset activity from it gives
		// that activity the same extras.
		Intent next = shadowOf(login).getNextStartedActivity();
		ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
		type(activity, R.id.code_phone, PHONE);
		activity.findViewById(R.id.code_send).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		// The code is read from what the backend recorded as sent to this phone, so the send click
		// and its toast must come first.
		type(activity, R.id.code_code, HospitalBackend.sentCode(PHONE));
		type(activity, R.id.code_password, "654321");
		activity.findViewById(R.id.code_submit).performClick();
		waitFor(activity::isFinishing);

		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		// Signing in with the new password shows that the reset reached the server.
		api().login(PHONE, "654321");
		assertTrue(api().isOnline());
	}

	@Test
	public void aWrongCheckCodeLeavesThePasswordAsItWas() throws Exception {
		ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		type(activity, R.id.code_phone, PHONE);
		type(activity, R.id.code_code, "000000");
		type(activity, R.id.code_password, "654321");
		activity.findViewById(R.id.code_submit).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);

		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The closing sign-in uses the old password, to show that the password stayed as it was.
		api().login(PHONE, PASSWORD);
	}
}
