package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Forwards every click to showQualityDialog, whatever view fired it.
 */
final class SettingQualityClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingQualityClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.showQualityDialog(this.activity);
    }
}
