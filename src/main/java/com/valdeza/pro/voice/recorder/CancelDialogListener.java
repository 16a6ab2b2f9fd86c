package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;

/**
 * Negative choice passes false to setShowProDialog, then cancels the dialog.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.setShowProDialog(false);
        dialog.cancel();
    }
}
