package com.talvetor.palmHospital.me;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

/** What the account tests share: the app's ServerApi, a signed-in account, waiting for tasks. */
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
		app().setPersonalInfo(api().getPersonalInfo());
		return app().getUserInfo();
	}

	/** Runs the main looper until the background work has brought about the condition. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private Accounts() {
	}
}
