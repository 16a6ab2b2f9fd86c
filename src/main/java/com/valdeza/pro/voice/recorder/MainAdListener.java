/*
 * Banner ad listener for the main activity that reveals adView once an ad loads, then lets the
 * base listener run.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class MainAdListener extends AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        // The banner stays hidden until an ad loads.
        this.activity.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
