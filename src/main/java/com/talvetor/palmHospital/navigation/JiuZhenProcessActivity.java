/*
 * Reuses HospitalNavigationActivity's screen under a different title. It then shows the
 * jiuzhen_process view, which super.onCreate has already inflated.
 */
package com.talvetor.palmHospital.navigation;

import android.os.Bundle;
import android.view.View;

import com.talvetor.palm.huarunwugang.R;

/** The visit process, under the hospital the app has loaded. */
public class JiuZhenProcessActivity extends HospitalNavigationActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.jiuzhen_process).setVisibility(View.VISIBLE);
	}

	@Override
	protected String getTitleText() {
		return "就诊流程";
	}
}
