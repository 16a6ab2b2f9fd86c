/*
 * Reveals AboutActivity's ad view once its banner ad has loaded, then passes the event on to the
 * base AdListener.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AboutAdBannerListener extends AdListener {
	final AboutActivity aboutActivity;

	AboutAdBannerListener(AboutActivity activity) {
		aboutActivity = activity;
	}

	@Override
	public final void onAdLoaded() {
		this.aboutActivity.adView.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}
}
