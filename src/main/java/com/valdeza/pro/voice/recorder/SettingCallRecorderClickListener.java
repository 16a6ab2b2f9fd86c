/*
 * Forwards each click to SettingActivity.openCallRecorder with the stored activity. Unlike the
 * about, rate and more-apps listeners, it never shows the full-screen ad first.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Every tap runs openCallRecorder, whichever view was tapped.
 */
final class SettingCallRecorderClickListener implements View.OnClickListener {
	final SettingActivity settingActivity;

	SettingCallRecorderClickListener(SettingActivity activity) {
		settingActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		SettingActivity.openCallRecorder(settingActivity);
	}
}
