package com.valdeza.pro.voice.recorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/**
 * The host's part that a phone would do: the device stand-ins (microphone, storage, media
 * durations read from the files) and running the services the app starts.
 */
public final class Host
{
    private static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    /** Sample rates by the header's version bits (0: MPEG 2.5, 2: MPEG 2, 3: MPEG 1). */
    private static final int[][] RATES = {{11025, 12000, 8000}, {0, 0, 0}, {22050, 24000, 16000}, {44100, 48000, 32000}};

    private Host()
    {
    }

    public static void install()
    {
        ToneMicrophone.install();
        // The list's loaders run where they are started; their results come with idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the media player and the metadata reader each file's duration, read from the file. */
    public static void registerMedia(File dir) throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files)
        {
            if (file.isDirectory())
            {
                registerMedia(file);
                continue;
            }
            int ms = durationMs(file);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.fromFile(file)),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        }
    }

    /** Starts each service the app asked for, as the system would. */
    public static void runStartedServices() throws Exception
    {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
        {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /**
     * MP3: the frames' samples over the sample rate. Other files hold what the host's encoder
     * shadow passed through: 16-bit mono PCM at 48 kHz.
     */
    static int durationMs(File file) throws Exception
    {
        byte[] b = Files.readAllBytes(file.toPath());
        if (!file.getName().endsWith(".mp3"))
        {
            return (int) (b.length / 96L);
        }
        long samples = 0;
        int rate = 0;
        int i = 0;
        while (i + 4 <= b.length)
        {
            int version = (b[i + 1] >> 3) & 3;
            int bitrate = (b[i + 2] >> 4) & 15;
            int rateIndex = (b[i + 2] >> 2) & 3;
            if ((b[i] & 0xff) == 0xff && (b[i + 1] & 0xe0) == 0xe0 && version != 1 && bitrate > 0 && bitrate < 15 && rateIndex < 3)
            {
                rate = RATES[version][rateIndex];
                int frameSamples = version == 3 ? 1152 : 576;
                int kbps = (version == 3 ? MPEG1_KBPS : MPEG2_KBPS)[bitrate];
                samples += frameSamples;
                i += frameSamples / 8 * kbps * 1000 / rate + ((b[i + 2] >> 1) & 1);
            }
            else
            {
                i++;
            }
        }
        return rate == 0 ? 0 : (int) (samples * 1000 / rate);
    }
}
