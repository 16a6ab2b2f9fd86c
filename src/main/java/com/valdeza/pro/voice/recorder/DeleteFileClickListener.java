/*
 * On click, reads the service's current file path and the delete title and message strings, then
 * asks the main activity to show its confirmation dialog for that file.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

import com.android.misoundrecorder.RecorderService;

final class DeleteFileClickListener implements View.OnClickListener {
    final MainActivity activity;

    DeleteFileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String title = this.activity.getResources().getString(R.string.delete_file_title) ;
        String message = this.activity.getResources().getString(R.string.delete_file_message) ;
        // Read at click time, so the path is the one current when the user taps, not one fixed
        // when the listener was built.
        String filePath = RecorderService.getFilePath() ;
        this.activity.showFileConfirmDialog(title, message, filePath);
    }
}
