package com.android.misoundrecorder;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Space left for the current recording: the free bytes of the save folder's volume, or fewer when
 * a maximum length is set.
 */
public class StorageCalculator
{
    /** Returned when the free space can't be known. */
    public static final long UNKNOWN = -100000L;

    private int bitRate = 128;
    private File file;
    private long maxLengthMs = -1;

    /** Forgets the file and the length limit of the previous recording. */
    public void reset()
    {
        file = null;
        maxLengthMs = -1;
    }

    /** kbps is the total bit rate of the file, all channels included, so channels adds nothing. */
    public void setBitRate(int kbps, int channels)
    {
        bitRate = kbps;
    }

    public void setMaxLength(File file, long ms)
    {
        this.file = file;
        maxLengthMs = ms;
    }

    public long getAvailableBytes()
    {
        long free = freeBytes();
        if (free == UNKNOWN || file == null || maxLengthMs < 0)
        {
            return free;
        }
        // kbps × ms = bits; what the file already holds counts against the limit.
        long allowed = maxLengthMs * bitRate / 8 - file.length();
        return Math.min(free, allowed);
    }

    public static boolean hasFreeSpace()
    {
        return freeBytes() > 0;
    }

    private static long freeBytes()
    {
        try
        {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            {
                return UNKNOWN;
            }
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
        }
        catch (Exception e)
        {
            return UNKNOWN;
        }
    }
}
