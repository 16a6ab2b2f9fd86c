/*
 * Applies a name typed in the player's rename dialog. The name is joined to savePath; if that
 * target exists, a warning shows and the dialog stays open. Otherwise AdLoader.renameFile runs,
 * and on success the selected adapter item points at the new file.
 */
package com.valdeza.pro.voice.recorder;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.valdeza.pro.voice.recorder.util.AdLoader;
import com.valdeza.pro.voice.recorder.data.RecordingItem;

import java.io.File;

final class RenameClickListener implements View.OnClickListener {
    final PlayerActivity activity;
    private final String filePath;
    private final EditText nameInput;
    private final Dialog dialog;
    private final String extension;
    private final boolean notifyPlayer;

    RenameClickListener(PlayerActivity activity, String filePath, EditText nameInput, Dialog dialog, String extension, boolean notifyPlayer) {
        this.activity = activity;
        this.filePath = filePath;
        this.nameInput = nameInput;
        this.dialog = dialog;
        this.extension = extension;
        this.notifyPlayer = notifyPlayer;
    }

    @Override
    public final void onClick(View view) {
        String result = this.nameInput.getText().toString();
        // Empty input is ignored and the dialog stays open.
        if (!result.equalsIgnoreCase("")) {
            // Compares the input with filePath from index 1 up to its first dot: for "/memo.m4a",
            // typing "memo" only closes the dialog. A filePath with no dot makes substring throw.
            if (result.equals(this.filePath.substring(1, this.filePath.indexOf(".")))) {
                this.dialog.dismiss();
            } else {
                // For input "talk" and extension ".m4a" this gives "/talk.m4a", so newPath is
                // savePath followed by "/talk.m4a".
                result = "/" + result + this.extension;
                String newPath = this.activity.savePath + result;
                File targetFile = new File(newPath);
                if (targetFile.exists()) {
                    String warningTitle = this.activity.getString(R.string.title_warning);
                    String warningMessage = this.activity.getString(R.string.title_warning_file_exist);
                    this.activity.showMessageDialog(warningTitle, warningMessage);
                } else {
                    boolean result_rename = AdLoader.renameFile(this.activity.savePath, this.filePath, result);
                    if (!result_rename) {
                        this.activity.showWarning("Error, File was not be renamed!");
                    } else {
                        // The selected position is taken to be the renamed recording;
                        // setSelectedPosition re-applies the same index.
                        int position = this.activity.adapter.getSelectedPosition();
                        ((RecordingItem)this.activity.adapter.getRecordings().get(position)).setFile(targetFile);
                        this.activity.adapter.setSelectedPosition(position);
                        this.activity.adapter.notifyDataSetChanged();
                        // The new path goes to sendPlayerBroadcast only when notifyPlayer is set.
                        if (this.notifyPlayer) {
                            PlayerActivity.sendPlayerBroadcast(this.activity, newPath);
                        }
                    }

                    // Runs after success and failure alike, so a failed rename still closes the
                    // dialog after showWarning.
                    this.activity.adapter.notifyDataSetChanged();
                    this.dialog.dismiss();
                }
            }

        }
    }
}
