/*
 * Deletes the file at the stored path once the main activity's confirmation is accepted and, only
 * on success, moves the UI to its delete state.
 */
package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;

import com.valdeza.pro.voice.recorder.util.RecorderConstants;

import java.io.File;

final class DeleteFileConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final String filePath;

    DeleteFileConfirmListener(MainActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        File file = new File(this.filePath);
        boolean deleted = file.delete();
        if(deleted) {
            this.activity.applyUiState(RecorderConstants.ACTION_DELETE);
        }

        // currentDialog is dismissed even when the delete fails, so a failed delete still closes
        // the dialog.
        this.activity.currentDialog.dismiss();
    }
}
