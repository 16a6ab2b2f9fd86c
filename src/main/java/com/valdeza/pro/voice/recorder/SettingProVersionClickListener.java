/*
 * Relays each click to SettingActivity.openProVersion on the held activity at once, skipping the
 * full-screen ad check that the about, rate and more-apps listeners make.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Every tap runs openProVersion, whichever view was tapped.
 */
final class SettingProVersionClickListener implements View.OnClickListener {
	final SettingActivity settingActivity;

	SettingProVersionClickListener(SettingActivity activity) {
		settingActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		SettingActivity.openProVersion(settingActivity);
	}
}
