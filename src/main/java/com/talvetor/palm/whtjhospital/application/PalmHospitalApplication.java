package com.talvetor.palm.whtjhospital.application;

import android.app.Application;
import android.content.Context;

import com.talvetor.common.util.HospitalPreferences;
import com.talvetor.server.api.UserSession;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.SubHospitalEntity;

import java.util.ArrayList;

import roboguice.RoboGuice;

/**
 * The app's RoboGuice application (its modules are listed in the roboguice_modules array). It
 * keeps the chosen hospital and the signed-in user's profile; each is one value, whatever name
 * its callers read it by.
 */
public class PalmHospitalApplication extends Application {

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
	public static Context b() {
		return context;
	}

	public HospitalDetailEntity getHospitalDetail() {
		return hospitalDetail;
	}

	public void setHospitalDetail(HospitalDetailEntity hospitalDetail) {
		this.hospitalDetail = hospitalDetail;
	}

	public HospitalDetailEntity getHospitalData() {
		return hospitalDetail;
	}

	public String getHospitalId() {
		return HospitalPreferences.getHospitalId(this);
	}

	public void setHospitalId(String hospitalId) {
		HospitalPreferences.setHospitalId(this, hospitalId);
	}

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

	/** The signed-in user's profile; getCurrentUser, getCurrentAccount and getCachedPersonalInfo read the same value. */
	public PersonalInfo getUserInfo() {
		return personalInfo;
	}

	public PersonalInfo getCurrentUser() {
		return personalInfo;
	}

	public PersonalInfo getCurrentAccount() {
		return personalInfo;
	}

	public PersonalInfo getCachedPersonalInfo() {
		return personalInfo;
	}

	public boolean isPersonalInfoCached() {
		return personalInfo != null;
	}

	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	public void cachePersonalInfo(PersonalInfo personalInfo) {
		setPersonalInfo(personalInfo);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
