// Stand-in for com.banana.lib.CoreService, the maker's store/rating library, written from the app's callers.
// It only keeps the package names and the developer query that AppSelfLib uses for store links.
package com.banana.lib;

import android.content.Context;

/**
 * Holds the package names used for store links.
 */
public final class CoreService {
    static final String DEFAULT_CALL_RECORDER_PACKAGE = "com.example.callapp";

    /** This app's package; null until {@link #initPackageName(Context)} is called. */
    static String packageName;
    static String callRecorderPackageName = DEFAULT_CALL_RECORDER_PACKAGE;
    static String musicPackageName = "com.example.musicplayer";
    /** Store search query for the developer's other apps. */
    static String developerQuery = "pub:Example";

    private CoreService() {
    }

    public static void initPackageName(Context context) {
        packageName = context.getPackageName();
    }

    /**
     * The stand-in has no lookup of its own, so the default call recorder package is kept.
     */
    public static void initCallRecorderPackageName(Context context) {
        callRecorderPackageName = DEFAULT_CALL_RECORDER_PACKAGE;
    }
}
