/*
 * Deletes the file at the stored path when the player's delete dialog is confirmed. It then
 * updates the adapter list and selection, closes the dialog and shows the full-screen ad if it is
 * loaded.
 */
package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final PlayerActivity activity;
    private final String filePath;
    private final boolean updatePlayer;

    DeleteConfirmListener(PlayerActivity activity, String filePath, boolean updatePlayer) {
        this.activity = activity;
        this.filePath = filePath;
        this.updatePlayer = updatePlayer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        File file = new File(this.filePath);
        boolean isDeleted = file.delete();
        if (isDeleted) {
            // The adapter's selected position is taken to be the deleted file, and its entry is
            // removed only after the delete succeeds.
            this.activity.adapter.getRecordings().remove(this.activity.adapter.getSelectedPosition());
            // Keeps the selection in range: with 3 items and index 2 selected, removal leaves size
            // 2, so the selection moves to 1; removing the only item at 0 keeps it at 0.
            if(this.activity.adapter.getSelectedPosition() >= this.activity.adapter.getRecordings().size()) {
                if(this.activity.adapter.getSelectedPosition() != 0) {
                    this.activity.adapter.setSelectedPosition(this.activity.adapter.getSelectedPosition() - 1);
                } else {
                    this.activity.adapter.setSelectedPosition(0);
                }
            }

            this.activity.adapter.notifyDataSetChanged();
            if (this.updatePlayer) {
                // An empty path goes to sendPlayerBroadcast only when updatePlayer is set.
                PlayerActivity.sendPlayerBroadcast(this.activity, "");
            }
        }

        // The dialog closes and the ad may show whether or not the delete succeeded.
        this.activity.deleteDialog.dismiss();
        this.activity.adapter.notifyDataSetChanged();
        if(this.activity.fullScreenAd != null && this.activity.fullScreenAd.isLoaded()) {
            this.activity.fullScreenAd.show();
        }
    }
}
