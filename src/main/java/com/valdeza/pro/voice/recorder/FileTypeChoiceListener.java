/*
 * Saves the recording option picked in SettingActivity's file-type dialog, refreshes the screen,
 * then closes the dialog.
 */
package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;

final class FileTypeChoiceListener implements DialogInterface.OnClickListener {
	final SettingActivity settingActivity;
	
	FileTypeChoiceListener(SettingActivity activity) {
		settingActivity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Row 0 maps to false and any other index to true, so a two-row list gives false, then
		// true.
		boolean selectOption = which != 0;
		SoundRecorderPreferenceActivity.setRecordingOption(settingActivity, selectOption);
		settingActivity.updateView();
		dialog.dismiss();
	}
}
