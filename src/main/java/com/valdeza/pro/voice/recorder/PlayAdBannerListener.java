/*
 * Shows FilePlayActivity's native ad view only after the ad has loaded, then lets the base
 * AdListener handle the event.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class PlayAdBannerListener extends AdListener {
	final FilePlayActivity filePlayActivity;

	PlayAdBannerListener(FilePlayActivity activity) {
		filePlayActivity = activity;
	}

	@Override
	public final void onAdLoaded() {
		this.filePlayActivity.nativeAdView.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}
}
