package com.valdeza.pro.voice.recorder.data;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.support.v4.content.LocalBroadcastManager;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.valdeza.pro.voice.recorder.util.RecorderConstants;

/** Rescans the save folder after a file is deleted, and tells the recordings list to reload. */
public class MediaIndexer
{
    private final Context context;

    public MediaIndexer(Context context)
    {
        this.context = context;
    }

    public void scan()
    {
        MediaScannerConnection.scanFile(context, new String[]{SoundRecorderPreferenceActivity.getSavePath(context)}, null, null);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(RecorderConstants.ACTION_FILE_DELETED));
    }
}
