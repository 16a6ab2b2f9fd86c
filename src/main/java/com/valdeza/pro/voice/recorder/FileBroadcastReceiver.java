/*
 * Receives file-path broadcasts for the main activity. A non-empty path becomes the service's
 * current file and switches the UI to its rename state. A missing or empty path switches the UI to
 * its delete state and clears the service path.
 */
package com.valdeza.pro.voice.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.misoundrecorder.RecorderService;
import com.valdeza.pro.voice.recorder.util.RecorderConstants;

final class FileBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    FileBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                Bundle extras = intent.getExtras();
                // A broadcast without extras gives a null Bundle here; the exception that follows
                // is caught and printed, and nothing changes.
                String filePath = extras.getString(RecorderConstants.EXTRA_FILE_PATH);
                if (filePath != null && filePath.length() > 0) {
                    RecorderService.setFilePath(filePath);
                    this.activity.applyUiState(RecorderConstants.ACTION_RENAME);
                } else {
                    this.activity.applyUiState(RecorderConstants.ACTION_DELETE);
                    RecorderService.clearFilePath(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
