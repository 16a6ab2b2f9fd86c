package com.valdeza.pro.voice.recorder.util;

import android.app.Activity;

import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.util.Locale;

/**
 * Shared helpers: the ad switch, the timer text, renaming inside the save folder, and the latest
 * audio buffer that the level meter reads.
 */
public class AdLoader
{
    /** The recorder replaces it with each buffer it reads; never empty. */
    public static volatile byte[] audioBuffer = new byte[2];

    /** No paid state exists in this app, so ads are always shown. */
    public static boolean prepareNativeAd(Activity activity, NativeExpressAdView adView)
    {
        return true;
    }

    /** 125 gives "02:05"; an hour or more gives "01:02:05". */
    public static String formatTime(int seconds)
    {
        return seconds >= 3600
                ? String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
    }

    /** Both names are relative to dir, each starting with the separator, e.g. "/a.mp3". */
    public static boolean renameFile(String dir, String oldName, String newName)
    {
        return new File(dir + oldName).renameTo(new File(dir + newName));
    }
}
