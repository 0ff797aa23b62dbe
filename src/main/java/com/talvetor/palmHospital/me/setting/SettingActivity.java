/*
 * A settings screen whose only logic is onClick, which dispatches on the clicked view's id. The
 * home button closes the screen, and the guide and real-name items open their screens. Sign-out
 * runs LogoutHelper and then returns to HomeActivity.
 */
package com.talvetor.palmHospital.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.wuhantongji.xmpp.LogoutHelper;
import com.talvetor.palmHospital.home.GuideActivity;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.realname.Setting2RealName;

import roboguice.inject.ContentView;

/**
 * 设置: the guide again, real-name attestation, and sign-out, which returns to the home screen.
 */
@ContentView(R.layout.account_setting)
public class SettingActivity extends BaseActivity {

	public static Intent createIntent(Context context) {
		return new Intent(context, SettingActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarHelper.setupBackTitle(this, getActionBar(), R.string.account_setting_title);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.setting_guide:
			// Marks this launch with the extra type set to fromSetting.
			startActivity(new Intent(this, GuideActivity.class).putExtra("type", "fromSetting"));
			break;
		case R.id.setting_realname:
			startActivity(new Intent(this, Setting2RealName.class));
			break;
		case R.id.setting_logout:
			LogoutHelper.logout(this, 0, null);
			Intent intent = new Intent(this, HomeActivity.class);
			// CLEAR_TOP brings an existing HomeActivity forward and finishes the activities above
			// it in the task. finish() then closes this screen as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}
}
