/*
 * A SettingActivity click listener with an empty onClick, so taps on the view it is set on do
 * nothing.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

final class SettingNoOpClickListener implements View.OnClickListener {
	final SettingActivity settingActivity;

	SettingNoOpClickListener(SettingActivity activity) {
		settingActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		// no-op
	}
}
