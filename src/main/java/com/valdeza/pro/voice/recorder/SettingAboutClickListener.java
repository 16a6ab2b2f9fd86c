package com.valdeza.pro.voice.recorder;

import android.view.View;

final class SettingAboutClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    SettingAboutClickListener(SettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (settingActivity.fullScreenAd != null && settingActivity.fullScreenAd.isLoaded()) {
            settingActivity.fullScreenAd.show();
            // The action is deferred to onAdClosed; with no loaded ad, openAbout runs at once.
            settingActivity.adAction = settingActivity.adActionAbout;
        } else SettingActivity.openAbout(settingActivity);
    }
}
