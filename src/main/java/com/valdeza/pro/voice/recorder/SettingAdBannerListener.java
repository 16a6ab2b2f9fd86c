/*
 * Makes SettingActivity's banner ad visible once it loads, before passing the event to the base
 * AdListener.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class SettingAdBannerListener extends AdListener {
	final SettingActivity settingActivity;

	SettingAdBannerListener(SettingActivity activity) {
		settingActivity = activity;
	}

	@Override
	public final void onAdLoaded() {
		settingActivity.bannerAd.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}
}
