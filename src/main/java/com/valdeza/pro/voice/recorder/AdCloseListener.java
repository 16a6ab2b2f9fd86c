/*
 * Reacts to the main activity's interstitial ad closing. It runs the action the activity queued in
 * adAction before showing the ad, resets that queue, and requests a fresh ad so one can be ready
 * next time. Load success and failure are ignored.
 */
package com.valdeza.pro.voice.recorder;

import android.content.Intent;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.banana.lib.AppSelfLib;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class AdCloseListener extends AdListener {
    final MainActivity activity;

    AdCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdClosed() {
        // adAction is compared with two codes stored on the activity; any other value, including
        // the reset value 0, only reloads the ad.
        if(this.activity.adAction == this.activity.adActionStore) {
            try {
                AppSelfLib.openGooglePlayNewApp(this.activity.activityContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(this.activity.adAction == this.activity.adActionSettings) {
            Intent intent = new Intent(this.activity.activityContext, SoundRecorderPreferenceActivity.class);
            this.activity.startActivity(intent);
        }

        // Cleared before the reload, so a later close with no new request does not repeat the last
        // action.
        this.activity.adAction = 0;
        AdRequest request = (new AdRequest.Builder()).build();
        this.activity.interstitialAd.loadAd(request);
        super.onAdClosed();
    }
}
