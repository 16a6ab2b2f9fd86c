/*
 * Dismisses the player activity's warningDialog field, read at click time, instead of the dialog
 * interface that delivered the click.
 */
package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;

final class CloseRenameDialogListener implements DialogInterface.OnClickListener {
    final PlayerActivity activity;

    CloseRenameDialogListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.warningDialog.dismiss();
    }
}
