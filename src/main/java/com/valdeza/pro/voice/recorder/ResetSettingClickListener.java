package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Forwards every click to access$4100, whatever view fired it.
 */
final class ResetSettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ResetSettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.access$4100(this.activity);
    }
}
