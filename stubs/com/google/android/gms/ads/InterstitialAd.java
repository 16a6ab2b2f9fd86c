// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK), written from the app's callers.
// There is no ad network: every load fails with "no fill", so the ad is never loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a full screen ad. Each {@link #loadAd(AdRequest)} reports a failed load to the
 * listener on the main thread, after the call returns; {@link #isLoaded()} is always false.
 */
public final class InterstitialAd {
    /** The error code reported for every load: no ad was available ("no fill"). */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Reports onAdFailedToLoad(3) to the listener set when the report is delivered.
     */
    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Always false: no ad ever loads.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing, since no ad is ever loaded.
     */
    public void show() {
    }
}
