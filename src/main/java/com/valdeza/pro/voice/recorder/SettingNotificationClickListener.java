package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Forwards every click to toggleNotification and ignores the clicked view.
 */
final class SettingNotificationClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingNotificationClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.toggleNotification(this.activity);
    }
}
