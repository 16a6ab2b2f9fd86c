package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Every tap runs openMusicPlayer, whichever view was tapped.
 */
final class SettingSecondaryActionListener implements View.OnClickListener {
	final SettingActivity settingActivity;

	SettingSecondaryActionListener(SettingActivity activity) {
		settingActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		SettingActivity.openMusicPlayer(settingActivity);
	}
}
