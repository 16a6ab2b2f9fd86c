package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Every tap runs openCallRecorder, whichever view was tapped.
 */
final class SettingActionClickListener implements View.OnClickListener {
	final SettingActivity settingActivity;

	SettingActionClickListener(SettingActivity activity) {
		settingActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		SettingActivity.openCallRecorder(settingActivity);
	}
}
