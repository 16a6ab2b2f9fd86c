/*
 * Dismisses the dialog that delivered the click; the player activity and its dialog fields are
 * left unchanged.
 */
package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;

final class PlayerDismissListener implements DialogInterface.OnClickListener {
    final PlayerActivity activity;

    PlayerDismissListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
