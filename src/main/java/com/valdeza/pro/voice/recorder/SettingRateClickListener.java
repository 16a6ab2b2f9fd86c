package com.valdeza.pro.voice.recorder;

import android.view.View;

final class SettingRateClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    SettingRateClickListener(SettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (settingActivity.fullScreenAd != null && settingActivity.fullScreenAd.isLoaded()) {
            settingActivity.fullScreenAd.show();
            // The action is deferred to onAdClosed; with no loaded ad, openRateApp runs at once.
            settingActivity.adAction = settingActivity.adActionRate;
        } else SettingActivity.openRateApp(settingActivity);
    }
}
