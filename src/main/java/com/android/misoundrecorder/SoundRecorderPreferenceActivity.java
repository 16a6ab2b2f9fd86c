package com.android.misoundrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Environment;
import android.preference.PreferenceManager;

/**
 * Recording settings kept in the default shared preferences.
 */
public class SoundRecorderPreferenceActivity extends Activity
{
    private static final String KEY_OGG = "recording_format_ogg";
    private static final String KEY_QUALITY = "recording_quality";
    /** Quality 2 is 128 kbps. */
    private static final int DEFAULT_QUALITY = 2;

    /** The folder recordings are written to and listed from. */
    public static String getSavePath(Context context)
    {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/VoiceRecorder";
    }

    /** OGG (Opus) when true, MP3 otherwise; MP3 is the default. */
    public static boolean isOggFormat(Context context)
    {
        return prefs(context).getBoolean(KEY_OGG, false);
    }

    public static void setRecordingOption(Context context, boolean ogg)
    {
        prefs(context).edit().putBoolean(KEY_OGG, ogg).apply();
    }

    /** Quality is one of 0, 2, 5, 7, 9 (best to smallest). */
    public static void setRecordingQuality(Context context, int quality)
    {
        prefs(context).edit().putInt(KEY_QUALITY, quality).apply();
    }

    /** Bit rate in kbps for the stored quality: 0→160, 2→128, 5→64, 7→32, 9→16. */
    public static int getBitrate(Context context)
    {
        switch (prefs(context).getInt(KEY_QUALITY, DEFAULT_QUALITY))
        {
            case 0:
                return 160;
            case 5:
                return 64;
            case 7:
                return 32;
            case 9:
                return 16;
            default:
                return 128;
        }
    }

    public static int getAudioSource(Context context)
    {
        return MediaRecorder.AudioSource.MIC;
    }

    public static int getAudioChannels(Context context)
    {
        return 1;
    }

    /** -1: no size limit. */
    public static long getMaxFileSize(Context context)
    {
        return -1;
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences prefs(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
