/*
 * Fluent wrapper that fills one Intent with extras under fixed string keys. Each put method
 * returns the builder so calls chain, and getIntent hands back that same Intent. Strings go
 * through putStringExtra, while entities and boxed booleans and ints go through
 * putSerializableExtra.
 */
package com.talvetor.common.util;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.ShiftTable;

import java.io.Serializable;

public class IntentBuilder {
	private final Intent intent;

	public IntentBuilder() {
		this.intent = new Intent();
	}

	public IntentBuilder(Activity activity, Class<?> clazz) {
		this.intent = new Intent(activity, clazz);
	}

	public IntentBuilder putContact(ContactEntity entity) {
		// Receivers must read each extra with exactly the same key string, so keys here and in
		// reading code must change together.
		return putSerializableExtra("com.talvetor.palm.generalhospital.extra.CONTACT_ENTITY", entity);
	}
	public IntentBuilder putMobile(String mobileNo) {
		return putStringExtra("com.talvetor.palm.generalhospital.extra.MOBILE", mobileNo);
	}
	public IntentBuilder putCheckCode(String checkCode) {
		return putStringExtra("com.talvetor.palm.generalhospital.extra.CHECK_CODE", checkCode);
	}

	public IntentBuilder putShiftTable(ShiftTable shiftTable){
		return putSerializableExtra("com.talvetor.palm.generalhospital.extra.SHIFT_TABLE", shiftTable);
	}
	public IntentBuilder putChoosePatient(boolean isChoose){
		return putSerializableExtra("com.talvetor.palm.generalhospital.extra.IS_CHOOSE_PATIENT", isChoose);
	}
    public IntentBuilder putDownloadLink(String link){
        return putStringExtra("com.talvetor.palm.generalhospital.extra.DOWNLOAD_LINK", link);
    }

	public IntentBuilder putMapLoadType(int type) {
		// The int is boxed to Integer and stored as a Serializable extra under the key exactly as
		// spelled.
		return putSerializableExtra("com.talvetor.palm.generalhospital.extra.MAP_LAOD_TYPE", type);
	}
	
	public IntentBuilder putGuhaoImmediate(boolean guhaoImmediate) {
		return putSerializableExtra("com.talvetor.palm.generalhospital.extra.GUHAO_IMMEDIATE",
				guhaoImmediate);
	}

	private IntentBuilder putStringExtra(String name, String value) {
		this.intent.putExtra(name, value);
		return this;
	}

	
	private IntentBuilder putSerializableExtra(String name, Serializable object) {
		this.intent.putExtra(name, object);
		return this;
	}
	
	/**
	 * Returns the live Intent rather than a copy, so puts made after this call still change it.
	 */
	public Intent getIntent() {
		return this.intent;
	}
}
