/*
 * Maps the row picked in SettingActivity's quality dialog to a stored recording quality, then
 * refreshes the screen and closes the dialog.
 */
package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;
import android.util.Log;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;

final class QualityChoiceListener implements DialogInterface.OnClickListener {
	final SettingActivity settingActivity;

	QualityChoiceListener(SettingActivity activity) {
		settingActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, final int which) {
		// Rows 0 to 4 give 0, 2, 5, 7 and 9, and any other which keeps the default 2; for example,
		// row 3 stores 7.
		int quality = 2;
		switch (which) {
			case 0: quality = 0;
				break;
			case 1: quality = 2;
				break;
			case 2: quality = 5;
				break;
			case 3: quality = 7;
				break;
			case 4: quality = 9;
				break;
		}
		Log.d("showDialogChooseQuality", which + ": " + quality);
		SoundRecorderPreferenceActivity.setRecordingQuality(settingActivity, quality);
		settingActivity.updateView();
		dialog.dismiss();
	}
}
