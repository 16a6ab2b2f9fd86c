package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Every tap runs openProVersion, whichever view was tapped.
 */
final class SettingThirdActionListener implements View.OnClickListener {
	final SettingActivity settingActivity;

	SettingThirdActionListener(SettingActivity activity) {
		settingActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		SettingActivity.openProVersion(settingActivity);
	}
}
