package com.valdeza.pro.voice.recorder;

import android.view.View;

final class SettingMoreAppsClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    SettingMoreAppsClickListener(SettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (settingActivity.fullScreenAd != null && settingActivity.fullScreenAd.isLoaded()) {
            settingActivity.fullScreenAd.show();
            // The action is deferred to onAdClosed; with no loaded ad, openMoreApps runs at once.
            settingActivity.adAction = settingActivity.adActionMoreApps;
        } else SettingActivity.openMoreApps(settingActivity);
    }
}
