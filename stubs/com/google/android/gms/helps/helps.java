// Stand-in for com.google.android.gms.helps.helps, an unknown SDK hook called from MainActivity.onCreate.
// The stand-in does nothing.
package com.google.android.gms.helps;

import android.app.Activity;

/**
 * Unknown SDK hook. Does nothing.
 */
public final class helps {

    private helps() {
    }

    public static void setting(Activity activity) {
    }
}
