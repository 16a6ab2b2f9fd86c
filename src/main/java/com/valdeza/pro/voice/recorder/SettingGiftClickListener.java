package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Forwards every click to openMoreApps and ignores the clicked view.
 */
final class SettingGiftClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingGiftClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.openMoreApps(this.activity);
    }
}
