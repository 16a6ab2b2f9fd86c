package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Forwards every click to access$2900 and ignores the clicked view.
 */
final class SettingItemClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.access$2900(this.activity);
    }
}
