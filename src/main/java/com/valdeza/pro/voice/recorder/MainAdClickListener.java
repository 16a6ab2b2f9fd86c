/*
 * Click listener for the main screen's ad button. It shows the main activity's interstitial when
 * one exists and has loaded, and otherwise calls AppSelfLib.openGooglePlayNewApp directly.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

import com.banana.lib.AppSelfLib;

final class MainAdClickListener implements View.OnClickListener {

    MainActivity activity;

    MainAdClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A null or still-loading interstitial falls through to the direct store call.
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
            // The store opens once the ad closes.
            activity.adAction = activity.adActionStore;
        } else {
            try {
                AppSelfLib.openGooglePlayNewApp(activity.activityContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
