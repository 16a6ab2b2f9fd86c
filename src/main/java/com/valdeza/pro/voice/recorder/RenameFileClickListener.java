/*
 * Applies a name typed in the main activity's dialog to a recording in storageDir. The input
 * becomes "/name" plus the extension. If that target exists, an alert shows and the dialog stays
 * open. Otherwise AdLoader.renameFile runs, and on success the service path is updated and the UI
 * moves to its rename state.
 */
package com.valdeza.pro.voice.recorder;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.android.misoundrecorder.RecorderService;
import com.valdeza.pro.voice.recorder.util.AdLoader;
import com.valdeza.pro.voice.recorder.util.RecorderConstants;

import java.io.File;

final class RenameFileClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final String filePath;
    private final EditText nameInput;
    private final Dialog dialog;
    private final String extension;

    RenameFileClickListener(MainActivity activity, String filePath, EditText nameInput, Dialog dialog, String extension) {
        this.activity = activity;
        this.filePath = filePath;
        this.nameInput = nameInput;
        this.dialog = dialog;
        this.extension = extension;
    }

    @Override
    public final void onClick(View view) {
        String result = this.nameInput.getText().toString();
        // Empty input is ignored and leaves the dialog open.
        if (!result.equalsIgnoreCase("")) {
            // The input is matched against filePath between index 1 and the first dot; for
            // "/memo.wav", typing "memo" closes the dialog without renaming.
            if (result.equals(this.filePath.substring(1, this.filePath.indexOf(".")))) {
                this.dialog.dismiss();
            } else {
                result = "/" + result + this.extension;
                File targetFile = new File(this.activity.storageDir + result);
                if (targetFile.exists()) {
                    String warningTitle = this.activity.getString(R.string.title_warning);
                    String warningMessage = this.activity.getString(R.string.title_warning_file_exist);
                    this.activity.showAlert(warningTitle, warningMessage);
                } else {
                    boolean result_rename = AdLoader.renameFile(this.activity.storageDir, this.filePath, result);

                    if (!result_rename) {
                        this.activity.showAlert(this.activity.activityContext.getString(R.string.title_warning),
                                "Error, File was not be renamed!");
                    } else {
                        // The service path is replaced before applyUiState, so the rename state is
                        // applied after the service holds the new path.
                        RecorderService.setFilePath(this.activity.storageDir + result);
                        this.activity.applyUiState(RecorderConstants.ACTION_RENAME);
                    }

                    // Closes on success and failure alike; after a failure the alert is the only
                    // notice.
                    this.dialog.dismiss();
                }
            }

        }
    }
}
