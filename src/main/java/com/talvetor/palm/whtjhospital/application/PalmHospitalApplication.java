/*
 * Holds app-wide state for the screens. The hospital id and name live in HospitalPreferences and
 * survive restarts. The hospital detail, the sub-hospitals and the token live only in fields and
 * are lost when the process ends. The profile sits in a field backed by a private file. The Sub
 * and alias methods only forward to these, so every reader and writer sees the same value.
 */
package com.talvetor.palm.whtjhospital.application;

import android.app.Application;
import android.content.Context;

import com.talvetor.common.util.HospitalPreferences;
import com.talvetor.server.api.UserSession;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.SubHospitalEntity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import roboguice.RoboGuice;

/**
 * The app's RoboGuice application (its modules are listed in the roboguice_modules array). It
 * keeps the chosen hospital and the signed-in user's profile; each is one value, whatever name
 * its callers read it by.
 */
public class PalmHospitalApplication extends Application {

	private static final String PERSONAL_INFO_FILE = "personal_info";

	/**
	 * Set in onCreate; until then getAppContext returns null, so code such as PushCredentials'
	 * static fields must not load earlier.
	 */
	private static Context context;

	private HospitalDetailEntity hospitalDetail;
	private ArrayList<SubHospitalEntity> subHospitals;
	private PersonalInfo personalInfo;
	private String token;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// A user still signed in from before gets the push service again.
		RoboGuice.getBaseApplicationInjector(this).getInstance(UserSession.class).refreshSession();
	}

	/** The application context, for code that has none at hand. */
	public static Context getAppContext() {
		return context;
	}

	public HospitalDetailEntity getHospitalDetail() {
		return hospitalDetail;
	}

	public void setHospitalDetail(HospitalDetailEntity hospitalDetail) {
		this.hospitalDetail = hospitalDetail;
	}

	/**
	 * Reads the same field as getHospitalDetail.
	 */
	public HospitalDetailEntity getHospitalData() {
		return hospitalDetail;
	}

	public String getHospitalId() {
		return HospitalPreferences.getHospitalId(this);
	}

	public void setHospitalId(String hospitalId) {
		HospitalPreferences.setHospitalId(this, hospitalId);
	}

	/**
	 * The sub-hospital id and name share the single stored hospital id and name.
	 */
	public void setSubHospitalId(String hospitalId) {
		setHospitalId(hospitalId);
	}

	public String getHospitalName() {
		return HospitalPreferences.getHospitalName(this);
	}

	public void setHospitalName(String hospitalName) {
		HospitalPreferences.setHospitalName(this, hospitalName);
	}

	public void setSubHospitalName(String hospitalName) {
		setHospitalName(hospitalName);
	}

	public ArrayList<SubHospitalEntity> getSubHospitals() {
		return subHospitals;
	}

	public void setSubHospitals(ArrayList<SubHospitalEntity> subHospitals) {
		this.subHospitals = subHospitals;
	}

	/**
	 * The signed-in user's profile; getCurrentUser, getCurrentAccount and getCachedPersonalInfo read
	 * the same value (getCurrentUser a blank one when there is none). It is kept in a file too, so a user still signed in when the app starts again
	 * has it.
	 */
	public PersonalInfo getUserInfo() {
		// A failed or missing read leaves the field null, so the next call tries the file again;
		// once a read succeeds, the file is not read again.
		if (personalInfo == null) {
			try {
				ObjectInputStream in = new ObjectInputStream(openFileInput(PERSONAL_INFO_FILE));
				try {
					personalInfo = (PersonalInfo) in.readObject();
				} finally {
					in.close();
				}
			} catch (Exception e) {
				// Nothing kept yet.
			}
		}
		return personalInfo;
	}

	/** As getUserInfo, but a blank profile while nobody has signed in: the doctor page reads its user id signed out too. */
	public PersonalInfo getCurrentUser() {
		return getUserInfo() != null ? getUserInfo() : new PersonalInfo();
	}

	public PersonalInfo getCurrentAccount() {
		return getUserInfo();
	}

	public PersonalInfo getCachedPersonalInfo() {
		return getUserInfo();
	}

	public boolean isPersonalInfoCached() {
		return getUserInfo() != null;
	}

	public void setPersonalInfo(PersonalInfo personalInfo) {
		// The field is set before the write, so a failed write still leaves the new profile in
		// memory, while a restart would read the older file.
		this.personalInfo = personalInfo;
		try {
			ObjectOutputStream out = new ObjectOutputStream(openFileOutput(PERSONAL_INFO_FILE, MODE_PRIVATE));
			try {
				// A null profile is written as null and reads back as null, so later starts find
				// nobody signed in.
				out.writeObject(personalInfo);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void cachePersonalInfo(PersonalInfo personalInfo) {
		setPersonalInfo(personalInfo);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		// Kept only in memory and never written out.
		this.token = token;
	}
}
