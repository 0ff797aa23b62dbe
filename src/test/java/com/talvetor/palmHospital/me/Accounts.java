/*
 * Holds sign-in helpers for the account tests. app() and api() reach the running Robolectric
 * application and the ServerApi that RoboGuice provides for it. signIn chains both calls, so a
 * test starts with a session and a profile cached in the application.
 */
package com.talvetor.palmHospital.me;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;

import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

/** What the account tests share: the app's ServerApi and a signed-in account. */
public final class Accounts {

	/** The backend stand-in's account (stubs/backend/data.json). */
	public static final String PHONE = "13800000000";
	public static final String PASSWORD = "123456";

	public static PalmHospitalApplication app() {
		return (PalmHospitalApplication) RuntimeEnvironment.getApplication();
	}

	public static ServerApi api() {
		return RoboGuice.getBaseApplicationInjector(app()).getInstance(ServerApi.class);
	}

	/** Signs in as LoginActivity does: the session, and the profile kept in the application. */
	public static PersonalInfo signIn(String phone, String password) throws Exception {
		api().login(phone, password);
		// The profile is fetched only after login, on the now signed-in api. The return value is
		// then read back from the application, not from the server.
		app().setPersonalInfo(api().getPersonalInfo());
		return app().getUserInfo();
	}

	private Accounts() {
	}
}
