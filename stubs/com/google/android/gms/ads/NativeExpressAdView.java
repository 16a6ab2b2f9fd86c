// Stand-in for com.google.android.gms.ads.NativeExpressAdView (Google Mobile Ads SDK), written from the app's callers.
// There is no ad network: every load fails with "no fill" and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for a native express ad view; it behaves as the banner stand-in, {@link AdView}.
 */
public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
