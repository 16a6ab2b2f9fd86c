package com.valdeza.pro.voice.recorder;

import com.google.android.gms.ads.AdListener;

final class PlayerAdListener extends AdListener {
    final PlayerActivity activity;

    PlayerAdListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        // The banner stays hidden until an ad loads. 0 is View.VISIBLE.
        this.activity.bannerAd.setVisibility(0);
        super.onAdLoaded();
    }
}
