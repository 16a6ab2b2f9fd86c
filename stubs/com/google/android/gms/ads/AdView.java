// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK), written from the app's callers.
// There is no ad network: every load fails with "no fill" and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for a banner ad view; it is also declared in layout XML. It draws nothing. Each {@link #loadAd(AdRequest)} reports a failed
 * load to the listener on the main thread, after the call returns.
 */
public class AdView extends View {
    /** The error code reported for every load: no ad was available ("no fill"). */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Reports onAdFailedToLoad(3) to the listener set when the report is delivered. Nothing is
     * reported once the view is destroyed.
     */
    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Drops any failure report not yet delivered; later loads do nothing.
     */
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
