/*
 * Banner ad listener for the player activity that makes bannerAd visible once an ad loads, then
 * calls the base listener.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class PlayerAdListener extends AdListener {
    final PlayerActivity activity;

    PlayerAdListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        // The banner stays hidden until an ad loads.
        this.activity.bannerAd.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
