/*
 * Runs the settings action that was deferred while an interstitial ad showed, then resets adAction
 * and loads a fresh ad for the next tap.
 */
package com.valdeza.pro.voice.recorder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class SettingInterstitialCloseListener extends AdListener {
    final SettingActivity settingActivity;

    SettingInterstitialCloseListener(SettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public final void onAdLoaded() {

    }

    @Override
    public final void onAdFailedToLoad(int i) {

    }

    @Override
    public final void onAdClosed() {
        // adAction holds the value set by the button that showed the ad, so the matching
        // action runs only after the ad closes.
        if (settingActivity.adAction == settingActivity.adActionMoreApps) SettingActivity.openMoreApps(settingActivity);
        else if (settingActivity.adAction == settingActivity.adActionAbout) SettingActivity.openAbout(settingActivity);
        else if (settingActivity.adAction == settingActivity.adActionRate) SettingActivity.openRateApp(settingActivity);
        // Resetting to 0 keeps a later close from repeating the same action.
        settingActivity.adAction = 0;

        // Requesting a new ad here gives the next about, more-apps or rate tap a chance to find
        // one loaded.
        final AdRequest adRequest = new AdRequest.Builder().build();
        settingActivity.fullScreenAd.loadAd(adRequest);

        super.onAdClosed();
    }
}
