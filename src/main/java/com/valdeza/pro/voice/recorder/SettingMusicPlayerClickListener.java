/*
 * Relays each click to SettingActivity.openMusicPlayer on the activity given at construction. No
 * full-screen ad is shown first, unlike the about, rate and more-apps listeners.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Every tap runs openMusicPlayer, whichever view was tapped.
 */
final class SettingMusicPlayerClickListener implements View.OnClickListener {
	final SettingActivity settingActivity;

	SettingMusicPlayerClickListener(SettingActivity activity) {
		settingActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		SettingActivity.openMusicPlayer(settingActivity);
	}
}
