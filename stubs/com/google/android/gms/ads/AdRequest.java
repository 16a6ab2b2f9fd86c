// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK), written from the app's callers.
// A request carries nothing: the stand-in ad service never loads an ad.
package com.google.android.gms.ads;

/**
 * An ad request, made with {@link Builder}.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an {@link AdRequest}.
     */
    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
