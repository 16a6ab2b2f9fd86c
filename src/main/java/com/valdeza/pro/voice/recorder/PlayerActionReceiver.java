/*
 * Handles option broadcasts for the player activity. An integer extra selects delete, rename or
 * send, and each choice calls the matching activity method, with its exceptions caught and
 * printed. Broadcasts without extras, or that arrive while the activity is finishing, are ignored.
 */
package com.valdeza.pro.voice.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdeza.pro.voice.recorder.util.RecorderConstants;
import com.valdeza.pro.voice.recorder.data.RecordingItem;

final class PlayerActionReceiver extends BroadcastReceiver {
    final PlayerActivity activity;

    PlayerActionReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        if(intent != null) {
            Bundle extras = intent.getExtras();
            if(extras != null && !this.activity.isFinishing()) {
                // getInt returns 0 when the key is absent, so such a broadcast runs a branch only
                // if one of the option constants equals 0.
                int action = extras.getInt(RecorderConstants.EXTRA_FILE_OPTION);
                if(action == RecorderConstants.OPTION_DELETE) {
                    try {
                        this.activity.deleteFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(action == RecorderConstants.OPTION_RENAME) {
                    try {
                        this.activity.renameFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(action == RecorderConstants.OPTION_SEND) {
                    try {
                        // Shares the file at the adapter's selected position; an empty list or an
                        // out-of-range selection throws and is caught, so nothing is shared.
                        int position = this.activity.adapter.getSelectedPosition();
                        String path = ((RecordingItem)this.activity.adapter.getRecordings().get(position)).getFile().getPath();
                        this.activity.shareFile(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
