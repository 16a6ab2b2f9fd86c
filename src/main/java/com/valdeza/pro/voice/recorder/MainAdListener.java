package com.valdeza.pro.voice.recorder;

import com.google.android.gms.ads.AdListener;

final class MainAdListener extends AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        // The banner stays hidden until an ad loads. 0 is View.VISIBLE.
        this.activity.adView.setVisibility(0);
        super.onAdLoaded();
    }
}
