/*
 * Closes the player activity's delete dialog through its field, then shows the full-screen ad, but
 * only when that ad exists and has finished loading.
 */
package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;

final class DismissPlayerDialogListener implements DialogInterface.OnClickListener {
    final PlayerActivity activity;

    DismissPlayerDialogListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.deleteDialog.dismiss();
        if(this.activity.fullScreenAd != null && this.activity.fullScreenAd.isLoaded()) {
            this.activity.fullScreenAd.show();
        }
    }
}
