package com.valdeza.pro.voice.recorder;

import android.view.View;

import com.android.misoundrecorder.RecorderService;

/**
 * Reads the service's file path at click time, not at construction, and passes it to showRenameDialog.
 */
final class MainRenameClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainRenameClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String filePath = RecorderService.getFilePath() ;
        this.activity.showRenameDialog(filePath);
    }
}
