// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK), written from the app's callers.
// Every callback is empty, so subclasses override only what they need and may call super.
package com.google.android.gms.ads;

/**
 * Receives ad lifecycle events from {@link AdView}, {@link NativeExpressAdView} and
 * {@link InterstitialAd}.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
