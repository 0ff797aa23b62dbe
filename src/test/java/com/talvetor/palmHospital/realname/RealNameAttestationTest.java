/*
 * Checks real-name attestation for a newly registered account. A valid name and ID card set the
 * status to 1 in the cached user info, the cached personal info and the server's profile. An empty
 * name, a non-Chinese name or a bad card number is refused with a toast, and the screen stays
 * open.
 */
package com.talvetor.palmHospital.realname;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static com.talvetor.palmHospital.me.Accounts.api;
import static com.talvetor.palmHospital.me.Accounts.app;
import static com.talvetor.palmHospital.me.Accounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.talvetor.backend.HospitalBackend;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameAttestationTest {

	@Rule
	public final TestRule backend = TestSupport.backend();

	private Setting2RealName activity;

	/** A new account, signed in and not yet attested, on the real-name screen. */
	@Before
	public void setUp() throws Exception {
		// The number differs from the shared account's, so the profile starts unattested. The
		// account is bound under the password secret using the code HospitalBackend.sentCode
		// reports for that number, then signed in.
		String phone = "13900000003";
		api().countItems(phone, "");
		api().bindAccount("secret", phone, HospitalBackend.sentCode(phone));
		signIn(phone, "secret");
		activity = Robolectric.buildActivity(Setting2RealName.class).setup().get();
	}

	private String submit(String name, String card) {
		((EditText) activity.findViewById(R.id.realname_attestation_name)).setText(name);
		((EditText) activity.findViewById(R.id.realname_attestation_personalcard)).setText(card);
		activity.findViewById(R.id.realname_attestation_submit).performClick();
		// The toast is read right after the click, so a refused input must raise its toast
		// synchronously.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void attestsTheNameAndCardAndTheStatusReadsAttestedEverywhere() throws Exception {
		assertEquals(0, app().getUserInfo().getRealNameStatus());
		submit("张三", "420102199202020008");
		waitFor(activity::isFinishing);

		assertEquals(1, app().getUserInfo().getRealNameStatus());
		assertEquals(1, app().getCachedPersonalInfo().getAuthState());
		assertEquals(1, api().getPersonalInfo().getAuthState());
	}

	@Test
	public void refusesAnEmptyOrNonChineseNameAndABadCard() {
		assertEquals("姓名不能为空", submit("", "420102199202020008"));
		assertEquals("请输入中文姓名", submit("Tom", "420102199202020008"));
		// This card differs from the accepted one only in its last character, so the refusal comes
		// from checking the card's content, not its length.
		assertEquals("身份证号格式不正确", submit("张三", "420102199202020009"));
		// None of the three refusals finishes the screen.
		assertFalse(activity.isFinishing());
	}
}
