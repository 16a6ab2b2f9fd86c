/*
 * Sends each click straight to SettingActivity.showFileTypeDialog on the held activity, with none
 * of the full-screen ad check that the about, rate and more-apps listeners make.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Every tap runs showFileTypeDialog, whichever view was tapped.
 */
final class SettingFileTypeClickListener implements View.OnClickListener {
	final SettingActivity settingActivity;

	SettingFileTypeClickListener(SettingActivity activity) {
		settingActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		SettingActivity.showFileTypeDialog(settingActivity);
	}
}
